package app.gltext;

class GlyphBounds {
	
	// defines four corners of current text in texture
	public float u0, v0, u1, v1;
	public float width;
	
	public GlyphBounds() {
		u0 = 0;
		v0 = 0;
		u1 = 0;
		v1 = 0;
		width = 0;
	}
	
	/**
	 * Maps a pixel cell to 0..1 texture coordinates; x=100 in a 512-wide texture gives u0 ≈ 0.195.
	 * width stays in pixels.
	 */
	public void setBounds(float textureSize, float textHeight, float x, float y, float advance, float lineheight) {
		// calculate texture coordinates of the glyph cell
		u0 = x/textureSize;
		v0 = y/textHeight;
		u1 = u0 + advance/textureSize; 
		v1 = v0 + lineheight/textHeight;
		
		width = advance;
	}
}
