package app.gltext;

import android.graphics.Color;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;

import app.gl.SpriteRenderer;

/**
 * Glyph quads are collected into arrays sized by allocate, copied into direct buffers by upload,
 * and drawn in one call.
 */
public class TextBatch {

	private FloatBuffer vertexBuffer;
	private FloatBuffer texCoordBuffer;

	private ByteBuffer vertexBytes;
	private ByteBuffer texCoordBytes;

	private float[] vertices;
	private float[] texCoords;
	/**
	 * Capacity from the last allocate call; the arrays are at least this large.
	 */
	public	int capacity = 0;
	private int glyphCount = 0;

	/*
	 * add single glyph as 2 triangles
	 */
	public void addGlyph(boolean updateNow, float x, float y, GlyphInfo glyph, float scaleX, float height)
	{
		float glyphWidth;
		// get new position
		if (SpriteRenderer.designCoords) {
			x = SpriteRenderer.designToPixelX(x);
			y = SpriteRenderer.designToPixelY(y);
			height = SpriteRenderer.designToPixelY(height);
			glyphWidth = SpriteRenderer.designToPixelX(glyph.bounds.width * scaleX);
		} else
			glyphWidth = glyph.bounds.width * scaleX;
		// The width is scaled by pixelScale and ends in design units, whether or not designCoords is set.
		glyphWidth = SpriteRenderer.pixelToDesignX(glyphWidth*SpriteRenderer.pixelScale);

		float left 	  = x;
		float right   = x + glyphWidth;
		float bottom  = y;
		float top 	  = y + height;

		// Two triangles per glyph at 3 floats per vertex, so 6 vertices give 18 floats.
		float[] currVertices = {
				
				left,  top,   0.0f, // top left
				right, bottom, 0.0f, // bottom right 
				left,  bottom, 0.0f, // bottom left
				
				left,  top,    0.0f, // top left
				right, top,    0.0f, // top right
				right, bottom, 0.0f, // bottom right 
		};	
		
		
		// 2 floats for each of the same 6 vertices, so 12 floats. Top corners take v1 and bottom
		// corners v0, matching the vertex order above.
		float[] currCoords = {	
				
				glyph.bounds.u0, glyph.bounds.v1,
				glyph.bounds.u1, glyph.bounds.v0,
				glyph.bounds.u0, glyph.bounds.v0,

				glyph.bounds.u0, glyph.bounds.v1,
				glyph.bounds.u1, glyph.bounds.v1,
				glyph.bounds.u1, glyph.bounds.v0,
				
				};
		
		// Glyph n fills floats n*18 to n*18+17; the third glyph (n=2) starts at 36. Going past the
		// allocated capacity throws ArrayIndexOutOfBoundsException.
		System.arraycopy(currVertices, 0, vertices, glyphCount * 18, 18);
		System.arraycopy(currCoords, 0, texCoords, glyphCount * 12, 12);
		
		glyphCount++;
	}
	
	/*
	 * clear all added (but not drawn) glyphs.
	 */
	void clear(int textLength)
	{
		// Zeroed slots make degenerate triangles, because draw always submits the whole array.
		Arrays.fill(vertices, 0.0f);
		Arrays.fill(texCoords, 0.0f);
		
		// The buffers exist only after the first upload.
		if (vertexBuffer != null) vertexBuffer.clear();
		if (texCoordBuffer != null) texCoordBuffer.clear();
		
		glyphCount = 0;		
	}
	
	/*
	 * draws all added glyphs at once using the given texture as font source.
	 */
	public void draw(int textureId, int color, float alpha) {

		// Nothing is drawn until upload has created both buffers. The vertex count is the full
		// array (capacity*6), not just the glyphs added.
		if (vertexBuffer != null && texCoordBuffer != null)	{
		
			// Add program to OpenGL ES environment
			GLES20.glUseProgram(ShaderUtils.programHandle);
	
			// Set the active texture unit to texture unit 0.
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);	
			
			// Bind the texture to this unit.
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
	
			// Prepare the triangle coordinate data
			GLES20.glVertexAttribPointer(TextShaderProgram.positionAttrib, 3, GLES20.GL_FLOAT,false,0, vertexBuffer);
			GLES20.glVertexAttribPointer(TextShaderProgram.texCoordAttrib, 2, GLES20.GL_FLOAT,false,0, texCoordBuffer);
			GLES20.glUniformMatrix4fv(TextShaderProgram.mvpUniform, 1, false, TextShaderProgram.matrix, 0);	
	
			// Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
			GLES20.glUniform1i(TextShaderProgram.textureUniform, 0);
			
			// Set Transparency.
			GLES20.glUniform1f(TextShaderProgram.alphaUniform, alpha); 	
					
			// Convert Color to float and set the current color
			float colorR = Color.red(color) / 255.0f;
			float colorG = Color.green(color) / 255.0f;
			float colorB = Color.blue(color) / 255.0f;
			float alphaA = Color.alpha(color) / 255.0f;
			// The color's own alpha goes into tu_color, and the shader then scales all four
			// channels again by the separate alpha argument.
			GLES20.glUniform4f(TextShaderProgram.colorUniform, colorR, colorG, colorB, alphaA);
			
			// draw
			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertices.length / 3);	   
		}
	}
	
	/*
	 * upload vertices and textcoord to graphics card
	 * call this before draw to always have correct vertices/textcoords on card
	 */
	void upload(boolean resize)
	{
		if (vertexBytes == null)  {
			// 4 bytes per float, in native order so GL reads the floats as the device lays them
			// out.
			vertexBytes = ByteBuffer.allocateDirect (vertices.length * 4);
			vertexBytes.order(ByteOrder.nativeOrder());
			vertexBuffer = vertexBytes.asFloatBuffer();
		} else if (resize) {
			// A resize reallocates from the current array lengths.
			vertexBytes = ByteBuffer.allocateDirect (vertices.length * 4);
			vertexBytes.order(ByteOrder.nativeOrder());
			vertexBuffer = vertexBytes.asFloatBuffer();
		} 
		
		vertexBuffer.put(vertices);
		// put leaves the position at the end; rewinding lets GL read from the first vertex.
		vertexBuffer.position (0);

		if (texCoordBytes == null) {
			texCoordBytes = ByteBuffer.allocateDirect (texCoords.length * 4);
			texCoordBytes.order(ByteOrder.nativeOrder());
			texCoordBuffer = texCoordBytes.asFloatBuffer();			
		} else if (resize) {
			texCoordBytes = ByteBuffer.allocateDirect (texCoords.length * 4);
			texCoordBytes.order(ByteOrder.nativeOrder());
			texCoordBuffer = texCoordBytes.asFloatBuffer();			
		}
	
		texCoordBuffer.put(texCoords);
		texCoordBuffer.position (0);		
	}
	
	/*
	 *  preallocate vertice and texcoord space for the given maximum glyph capacity
	 *  (arrays are created again only for a larger capacity) and reset the glyph count.
	 */
	void allocate(int capacity)
	{
		// A larger capacity than the arrays hold replaces them, and the next upload makes
		// buffers of the new size.
		if (vertices == null || texCoords == null || vertices.length < capacity * 18) {		
			// Capacity 10 gives 180 vertex floats and 120 texcoord floats.
			vertices = new float[capacity * 18]; 	
			texCoords = new float[capacity * 12]; 	
			vertexBytes = texCoordBytes = null;
		}
		this.capacity = capacity;
		glyphCount = 0;		
	}
}
