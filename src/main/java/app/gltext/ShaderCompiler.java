package app.gltext;

import android.opengl.GLES20;

abstract class ShaderCompiler {
	
	/**
	 * Set by QuadProgram.initProgram; this handle is separate from ShaderUtils.programHandle.
	 */
	public static int programHandle;
      
    /**
     * Loads the provided shader in the specified type
     * @param type - GLES20.GL_VERTEX_SHADER or GLES20.GL_FRAGMENT_SHADER
     * @param shaderCode - GLSL source code
     * @return - A handle to the loaded shader
     */
    public static int compileShader(int type, String shaderCode){
        // The handle has effect only after it is attached to a program that is then linked.
        int shader = GLES20.glCreateShader(type);
        // Load the shader source
        GLES20.glShaderSource(shader, shaderCode);
        // Compile the shader
        GLES20.glCompileShader(shader);
        return shader;
    }
}
