package app.gltext;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;

import app.gl.SpriteRenderer;

/**
 * Sets up a textured quad program whose names carry the _n suffix, plus default texcoord, vertex
 * and color buffers.
 */
public abstract class QuadProgram {

	private static FloatBuffer vertexBuffer;
	private static FloatBuffer texCoordBuffer;
	private static float[] matrix;
    private static int mvpUniform;
    private static int textureUniform;
    private static int positionAttrib;
    private static int texCoordAttrib;
    private static int colorUniform;
    
	private static final HashMap cache = new HashMap();
	private static long lastUsed  = 0;
	private final static int[] textureIds = new int[1];
	private final static int[] scratchIds = new int[1];
    
    public static void initProgram()
    {
	String vertexShader =
	
	// This matrix member variable provides a hook to manipulate
	// the coordinates of the objects that use this vertex shader
	"uniform mat4 tuMVPMatrix_n;" + 
	
	// Per-vertex position information we will pass in.
	"attribute vec4 tvPosition_n;" +
	
	// texcoords for texturing
	"attribute vec2 ta_texCoord_n;" +
	"varying vec2 tv_texCoord_n;" +
	
	// The entry point for our vertex shader.
	"void main() {" + 

	// The matrix must be included as a modifier of gl_Position.
	"  gl_Position = tuMVPMatrix_n * tvPosition_n;" +
	
	// Provide interpolated texcoord to fragment shader
	"  tv_texCoord_n = ta_texCoord_n;" +

	"}";

		// Output is the texel times tu_color; unlike the text program, there is no separate alpha
		// uniform.
		String fragmentShader =
		"precision mediump float;" + 
		"varying vec2 tv_texCoord_n;" + 

		"uniform vec4 tu_color_n;" + 
		"uniform sampler2D ts_texture_n;" + 
		
		"void main() {" + 
		"  gl_FragColor = texture2D( ts_texture_n, tv_texCoord_n )*tu_color_n;" +
		"}";

		// prepare shaders and OpenGL program
		 int vertexShaderHandle = ShaderCompiler.compileShader( GLES20.GL_VERTEX_SHADER, vertexShader);
		 int fragmentShaderHandle = ShaderCompiler.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
			
		 ShaderCompiler.programHandle = GLES20.glCreateProgram();           
		 GLES20.glAttachShader(ShaderCompiler.programHandle, vertexShaderHandle);   
		 GLES20.glAttachShader(ShaderCompiler.programHandle, fragmentShaderHandle); 
		 GLES20.glLinkProgram(ShaderCompiler.programHandle);                  
			 
		 // A bound location takes effect only at the next link, so the lookups below return what
		 // the link above assigned.
		 GLES20.glBindAttribLocation(ShaderCompiler.programHandle, 0, "ta_texCoord_n");
	
		 // Look up attribute and uniform handles.
		 positionAttrib = GLES20.glGetAttribLocation(ShaderCompiler.programHandle, "tvPosition_n");
		 texCoordAttrib = GLES20.glGetAttribLocation(ShaderCompiler.programHandle, "ta_texCoord_n");
		 mvpUniform     = GLES20.glGetUniformLocation(ShaderCompiler.programHandle,  "tuMVPMatrix_n");
		 textureUniform = GLES20.glGetUniformLocation(ShaderCompiler.programHandle,  "ts_texture_n");
		 colorUniform	= GLES20.glGetUniformLocation(ShaderCompiler.programHandle,	"tu_color_n");
		  	
	
         // create initial vertices and texcoords;
		 
         // initial default texcoords
		 ByteBuffer texCoordBytes = ByteBuffer.allocateDirect (8 * 4);
		 // 8 floats are 4 vertices of 2 texcoords each, 32 bytes.
		 texCoordBytes.order(ByteOrder.nativeOrder());
		 texCoordBuffer = texCoordBytes.asFloatBuffer();
		 // Four corners covering the whole texture.
		 float texCoordsArray[] =  
		 { 0,0,
		   1,0,
		   0,1,
		   1,1
		 };
		 texCoordBuffer.put(texCoordsArray);
		 texCoordBuffer.position (0);

		 // create initial vertices buffer
		 ByteBuffer vertexBytes = ByteBuffer.allocateDirect (12 * 4);
		 // 12 floats are 4 vertices of x, y, z. They are all zero, so a quad drawn from these has
		 // no area.
		 vertexBytes.order(ByteOrder.nativeOrder());
		 vertexBuffer = vertexBytes.asFloatBuffer();
	
		 float vertexArray[] =  
		 { 0,0,0,
		   0,0,0,
		   0,0,0,
		   0,0,0
		 };
			
		 vertexBuffer.put(vertexArray);
		 vertexBuffer.position (0);
		 
		 // initial default color (white)
		 ByteBuffer colorBytes = ByteBuffer.allocateDirect (16 * 4);
		 // 16 floats are white RGBA for 4 vertices.
		 colorBytes.order(ByteOrder.nativeOrder());
		 FloatBuffer colWhiteBuffer = colorBytes.asFloatBuffer();
		 float colorArray[] =  
		 { 1,1,1,1,
		   1,1,1,1,
		   1,1,1,1,
		   1,1,1,1
		 };

		 colWhiteBuffer.put(colorArray);
		 colWhiteBuffer.position (0);

		 // Enable a handle to the triangle vertices
		 GLES20.glEnableVertexAttribArray(positionAttrib);
		 GLES20.glEnableVertexAttribArray(texCoordAttrib);
		
		// The transform is fetched once, at init.
		matrix = SpriteRenderer.getTransform();
    }
}
