/*
 * Wraps a reused glyph batch, stored per capacity in TextRenderer's batch map.
 */
package app.gltext;

public class TextCacheEntry {

	TextBatch batch;
	public	float	offsetX = 0;
	public	float	offsetY = 0;
	public	float	spacing = 0;

}
