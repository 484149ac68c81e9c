package app.gltext;

import android.opengl.GLES20;

import app.gl.SpriteRenderer;

public abstract class TextShaderProgram {

	protected static float[] matrix;
    protected static int mvpUniform;
    protected static int textureUniform;
    protected static int alphaUniform;
    protected static int positionAttrib;
    protected static int texCoordAttrib;
    protected static int colorUniform;
	
    // glyph capacity steps for text batches
	public static int[] glyphSizes = { 5,10,15,20,30,40,50,80 }; 	

	/**
	 * Must run on the GL thread with a current context before any TextBatch.draw, which reads the
	 * handles set here.
	 */
	public static void initProgram()
	{
		GLES20.glEnable(GLES20.GL_BLEND);
		// Source color is taken as premultiplied. Android bitmaps upload premultiplied, and the
		// shader scales r, g, b and a by the same ft_alpha.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
	    String vertexShader =
	        // This matrix member variable provides a hook to manipulate
	        // the coordinates of the objects that use this vertex shader
	        "uniform mat4 tuMVPMatrix;" + 
	        
	        // Per-vertex position information we will pass in.
	        "attribute vec4 tvPosition;" +
	        
	        // texcoords for texturing
	        "attribute vec2 ta_texCoord;" +
	        "varying vec2 tv_texCoord;" +
	        
	        // The entry point for our vertex shader.
	        "void main() {" + 
	        // The matrix must be included as a modifier of gl_Position.
	        "  gl_Position = tuMVPMatrix * tvPosition;" +
	        
	        // Provide interpolated texcoord to fragment shader
	        "  tv_texCoord = ta_texCoord;" +
	        
	         "}";

	    String fragmentShader =
	        "precision mediump float;" + 
	        "varying vec2 tv_texCoord;" + 
	        "uniform vec4 tu_color;" + 
	        "uniform sampler2D ts_texture;" + 
	        "uniform float ft_alpha;" + 
	        
	        "void main() {" + 
	        "  vec4 finalTex = texture2D( ts_texture, tv_texCoord )*tu_color;" +
	        "  gl_FragColor = vec4(finalTex.r*ft_alpha,finalTex.g*ft_alpha,finalTex.b*ft_alpha,finalTex.a*ft_alpha);" +
	        "}";

	    // prepare shaders and OpenGL program
	    int vertexShaderHandle = ShaderUtils.compileShader( GLES20.GL_VERTEX_SHADER, vertexShader);
	    int fragmentShaderHandle = ShaderUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
		
	    ShaderUtils.programHandle = GLES20.glCreateProgram();             // create empty OpenGL Program
	    GLES20.glAttachShader(ShaderUtils.programHandle, vertexShaderHandle);   // add the vertex shader to program
	    GLES20.glAttachShader(ShaderUtils.programHandle, fragmentShaderHandle); // add the fragment shader to program
	    GLES20.glLinkProgram(ShaderUtils.programHandle);                  // creates OpenGL program executables
		 
	    // A bound location takes effect only at the next link, so the lookups below return what
	    // the link above assigned.
	    GLES20.glBindAttribLocation(ShaderUtils.programHandle, 0, "ta_texCoord");
		 
	    // Look up attribute and uniform handles.
	    positionAttrib	= GLES20.glGetAttribLocation(ShaderUtils.programHandle, "tvPosition");
	    texCoordAttrib	= GLES20.glGetAttribLocation(ShaderUtils.programHandle, "ta_texCoord");
	    mvpUniform		= GLES20.glGetUniformLocation(ShaderUtils.programHandle, "tuMVPMatrix");
	    textureUniform	= GLES20.glGetUniformLocation(ShaderUtils.programHandle, "ts_texture");
	    colorUniform	= GLES20.glGetUniformLocation(ShaderUtils.programHandle, "tu_color");
	    alphaUniform	= GLES20.glGetUniformLocation(ShaderUtils.programHandle, "ft_alpha");
				
	    // Enable a handle to the triangle vertices
	    GLES20.glEnableVertexAttribArray(positionAttrib);
	    GLES20.glEnableVertexAttribArray(texCoordAttrib);				

		// The transform is fetched once here and read by TextBatch.draw.
		matrix = SpriteRenderer.getTransform();
	}
	
}
