/*
 * Holds one character's advance width and texture-cell bounds for drawing text.
 */
package app.gltext;

public class GlyphInfo {

	final char character;
	/**
	 * Zero until buildFontTexture measures it.
	 */
	float advance;
	final GlyphBounds bounds;
	
	public GlyphInfo(char character) {
		this.character = character;
		advance = 0f;
		bounds = new GlyphBounds();
	}
}
