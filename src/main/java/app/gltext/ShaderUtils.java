package app.gltext;

import android.opengl.GLES20;

/**
 * Compiles shaders and holds the handle of the text program.
 */
public abstract class ShaderUtils {

	/**
	 * Set by TextShaderProgram.initProgram and read by TextBatch.draw.
	 */
	public static int programHandle;
      
    /**
     * Loads the provided shader in the specified type
     * @param type - GLES20.GL_VERTEX_SHADER or GLES20.GL_FRAGMENT_SHADER
     * @param shaderSrc - GLSL source code
     * @return - A handle to the loaded shader
     */
    public static int compileShader(int type, String shaderSrc){
        // The shader has effect only after it is attached to a program that is then linked.
        int shader = GLES20.glCreateShader(type);
        // Load the shader source
        GLES20.glShaderSource(shader, shaderSrc);
        // Compile the shader
        GLES20.glCompileShader(shader);
        return shader;
    }
}
