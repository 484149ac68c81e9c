package app.gltext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.gl.SpriteRenderer;

//#################################################################################################
// GLView-TextRenderer
//#################################################################################################

public class TextRenderer {
	
	//-------------------------------------------------------------------
	// attributes
	//-------------------------------------------------------------------
	
	private int textureId;
	private int cellWidth;
	private int lineHeight;
	
	private final Paint fillPaint = new Paint();
	private final Paint strokePaint = new Paint();
	private Canvas canvas = new Canvas();
	
	/**
	 * Insertion order matters: buildFontTexture walks the glyphs three times, and the layouts must
	 * line up. A repeated character replaces the glyph but keeps its first position.
	 */
	private final Map glyphs = new LinkedHashMap(); //<Integer, GlyphInfo>
	/**
	 * Keyed by glyph capacity step, so texts of similar length share one batch.
	 */
	private Map batches = new HashMap(); //<Integer, TextCacheEntry>
	
	//-------------------------------------------------------------------
	// methods
	//-------------------------------------------------------------------
	
	// TextRenderer(String text)
	// creates a new TextRenderer initialized with glyphs needed to render the
	// given String.
	public TextRenderer(String text)
	{
        // One glyph per distinct character; findGlyph has a fallback only if the text contains a
        // space.
        for (int i = 0; i < text.length(); i++) {
			GlyphInfo g = new GlyphInfo(text.charAt(i));
			glyphs.put((int) text.charAt(i), g);
		}
				
		textureId = 0;
		cellWidth = 0;
		lineHeight = 0;
	}
	
	// TextRenderer()
	// creates a new TextRenderer initialized with glyphs needed to render
	// a default Alphabet
	public TextRenderer()
	{
		// Contains a space, which findGlyph uses as the fallback.
		String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890 %.-&$+!:?/,";
		
        for (int i = 0; i < characters.length(); i++) {
			GlyphInfo g = new GlyphInfo(characters.charAt(i));
			glyphs.put((int) characters.charAt(i), g);
		}
				
		textureId = 0;
		cellWidth = 0;
		lineHeight = 0;
	}
	
	// finds a GlyphInfo entry for the given character in this TextRenderer.
	// If none can be found, a default GlyphInfo (a whitespace character) is
	// returned.
	private GlyphInfo findGlyph(int ch)
	{
		GlyphInfo g = (GlyphInfo) glyphs.get(Integer.valueOf(ch));
		
		// Falls back to the space glyph, and returns null if there is no space in the set.
		if (g==null) g = (GlyphInfo)glyphs.get(Integer.valueOf(' '));
		return  g;	
	}
	
	/**
	 * Returns the smallest step strictly greater than needed: 12 gives 15, and 10 also gives 15.
	 * Returns 0 when needed is 80 or more.
	 */
	public static int nextCapacity(int needed)
	{
		for (int i = 0; i < TextShaderProgram.glyphSizes.length; i++)
		if (needed < TextShaderProgram.glyphSizes[i]) return  TextShaderProgram.glyphSizes[i];
		
		return 0;
	}
	
	// drawText(...)
	// draws the given string at (x, y), shrinking the scale until it fits into
	// fitWidth x fitHeight, aligned by textAlign (0 = centered, 1 = right, 2 = left).
	public void drawText(int capacity, String text, float x, float y, float fitWidth, float fitHeight, float scale,
									   float customSpacing, int textColor, float textAlpha, int textAlign)
	{
		char ch;
		int i;
		int length = text.length();
		
		// A text longer than the requested capacity moves up a step: length 12 with capacity 10
		// uses 15. Texts of 80 or more characters get capacity 0.
		if (length > capacity) capacity = TextRenderer.nextCapacity(length);

		// One batch is created and allocated per capacity key, then reused.
		TextCacheEntry cache = (TextCacheEntry)batches.get(capacity);
		if (cache == null) 
		{
			cache = new TextCacheEntry();
			cache.batch = new TextBatch();
			cache.batch.allocate(capacity);
			
			batches.put(capacity, cache);
		}	
		
	float     curScale = scale;
	boolean  processing = true; 
	int     pass = 0; 
	float   renderWidth = 0.0f; 
	float   renderHeight = 0.0f; 
	float   renderY = y;

	while (processing)
	{
		pass++;
		
		// lineHeight is 0 until buildFontTexture runs, so before that every height fits.
		renderHeight = lineHeight * curScale;
		// use final floatScale for rendering
		renderHeight = SpriteRenderer.pixelToDesignY(renderHeight*SpriteRenderer.pixelScale);
		
		// When the height does not fit, renderWidth keeps its value from the previous pass.
		if (renderHeight <= fitHeight)
		{
			// center the text vertically around y.
			renderY = y  - renderHeight / 2.0f;
			
			// check horizontal space fit:								 			 
			// calculate exact length for the current scaling
			renderWidth = 0;
			if (text == null) text = "null";
			// A character with no glyph (null) is skipped, as the drawing loop below skips it.
			for  (i = 0; i < length; i++) {
				GlyphInfo g = findGlyph(text.charAt(i));
				if (g != null) renderWidth += (g.advance+customSpacing) * curScale;
			}

			if (SpriteRenderer.pixelToDesignX(renderWidth*SpriteRenderer.pixelScale) > fitWidth)
				processing = true;
			else 	
				processing = false;
		}
		else processing = true; 
		
		// The step grows each pass (scale/10 times the pass number). For scale 1 the tested scales
		// are 1.0, 0.9, 0.7 and 0.4. A text that does not fit even at 0.4 is rendered at 0.4.
		if (processing && pass < 4) curScale = curScale - (scale/10.0f * pass) ; 
		// gradually reduce the scale factor to fit the text in size, at most 4 loops.
		if (processing && pass >= 4) 	processing = false;  // stop
	}

	// nasty calculation from alignment
	switch (textAlign)
	{
	// Centered shifts left by half the pixel width and right-aligned by the whole width; any other
	// value keeps x.
	case 0 : x = x - (SpriteRenderer.pixelToDesignX(renderWidth*SpriteRenderer.pixelScale)/2.0f); break;
	case 1 : x = x - SpriteRenderer.pixelToDesignX(renderWidth*SpriteRenderer.pixelScale);break;
	case 2 : // keep same x
		SpriteRenderer.pixelToDesignX(renderWidth*SpriteRenderer.pixelScale);
	}
	
	// Clears the whole batch so glyphs from a longer previous text are not drawn.
	cache.batch.clear(capacity); // clear prev content
	for (i = 0; i < length; i++)
	{	
		ch = text.charAt(i);

		GlyphInfo g = findGlyph(ch);
		if (g != null) 
		{
			// Every glyph shares y and height, so the text is a single line.
			cache.batch.addGlyph(false, x, renderY, g, curScale, renderHeight);

			// Advances by the same scaled amount that the width check measured.
			x = x + SpriteRenderer.pixelToDesignX((g.advance + customSpacing) * curScale * SpriteRenderer.pixelScale);
		}
	}
	// Copies the arrays into the GL buffers; without this, draw would use the previous contents.
	cache.batch.upload(false); // no resize
	// textAlpha is on a 0..255 scale, so 128 becomes about 0.5.
	cache.batch.draw(textureId, textColor, textAlpha / 255f);
	
	}

	// buildFontTexture(), renders the glyphs of this renderer to a texture
	// using the given font, size, and style.
	public void buildFontTexture(Context context, String fontUri, float textSize, int fillColor, boolean strokeEnabled, float strokeWidth, int strokeColor, 
		float shadowRadius, float shadowDx, float shadowDy, int shadowColor)
	{
		
		float strokePixels = Math.round(SpriteRenderer.pixelToDesignY(strokeWidth*SpriteRenderer.pixelScale));
		
		Typeface typeface = null;
		
			strokePaint.setAntiAlias(true);
			strokePaint.setFilterBitmap(true);

			strokePaint.setTextSize(textSize);
			strokePaint.setColor(strokeColor);
			strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
			strokePaint.setStrokeWidth(strokePixels);
		
			fillPaint.setAntiAlias(true);
			fillPaint.setTextSize(textSize);
			fillPaint.setColor(fillColor);
			fillPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor );
			fillPaint.setFilterBitmap(true);
			
		char ch = 0;
		
		// get font
		if (fontUri != null && fontUri.length() > 0)
		{
			try  
			{				
				typeface = Typeface.createFromAsset(context.getAssets(), fontUri );
				strokePaint.setTypeface(typeface);
				fillPaint.setTypeface(typeface);

			} catch (Exception e) {
				typeface = null;
			}
		}
		
		// find an appropriate texture size
		// prepare font metrics
		Paint.FontMetrics metrics = fillPaint.getFontMetrics();
		// Full ascent-to-descent span plus 5 pixels; top -30 and bottom 8 give 43.
		float fontHeight = Math.round(Math.abs(metrics.bottom) + Math.abs(metrics.top) + 5);
		float baseLine 	 = Math.round(Math.abs(metrics.descent));

		float[] widths = new float[1];
		char[] chars = new char[1];
		
		float maxWidth = 0f;
		int textureSize = 512;
		
		// correct textureSize up to 1024 for larger fonts
		if (textSize > 120) textSize = 120;
		// Sizes above 75 get a 1024 texture. The cap at 120 affects only this check, because the
		// paints already hold the original size.
		if (textSize > 75) textureSize = 1024;
				
		//determine texture width & height
		// and get glyph advances
		float lineSum = 0;
		int lineWidth = 0;
		int textHeight = 0;
			
		// calculate maxWidth and height for texture
		for (Map.Entry<Integer, GlyphInfo>entry : (Set<Map.Entry<Integer, GlyphInfo>>)glyphs.entrySet())
		{
			GlyphInfo g = entry.getValue();
			chars[0] = g.character;
			fillPaint.getTextWidths(chars, 0, 1, widths);

			// measure text width
			g.advance = widths[0] + (strokePixels + 2); 

			// extra space for letters which get cut off too early.
			float charWidth = 0;
			// j and J get the margin a second time, because they are drawn shifted right by that
			// margin.
			if (chars[0] == 'j' || chars[0] == 'J') g.advance+=strokePixels + 2;
			if (chars[0] == 'f') g.advance+=2;

			charWidth = g.advance;
			if (charWidth > maxWidth)  maxWidth = charWidth;
			lineSum+=charWidth;
									
			// check if we exceed linesize (textureSize) 
			// and if so begin new line
			if ((lineSum + charWidth) >= textureSize)
			{
				// Restarts at 3, the same left margin the drawing loop uses.
				lineSum = 3; // restart at border pos
				textHeight+=fontHeight; // count only the occupied lines
			} else {
				lineWidth = Math.round(lineSum + fontHeight);
			}

		}
		// if only one line, the texture only needs the width of that line.
		if (textHeight == 0) textureSize = lineWidth;

		strokePaint.getTextWidths(chars, 0, 1, widths);

		// leave space on the right side for each glyph cell
		cellWidth = Math.round(maxWidth + 6); 
		// The bitmap holds as many rows as the drawing loop below fills: it wraps at the same
		// glyphs, and the last, partly filled line counts too.
		textHeight = Math.round(fontHeight);
		float rowX = 0;
		for (Object g : glyphs.values())
			if ((rowX += ((GlyphInfo) g).advance) + cellWidth > textureSize) { rowX = 0; textHeight += fontHeight; }
		// Row height for the bitmap, the cells and drawText's fit check.
		lineHeight = Math.round(fontHeight); 
		
		// ARGB_8888 so the bitmap uploads as GL_RGBA.
		Bitmap bmp = Bitmap.createBitmap(textureSize, textHeight, Bitmap.Config.ARGB_8888);

		canvas.setBitmap(bmp);
		// text line
		float left = 3;
		float currx = left;
		float perClip = 0; // skip x pixels for current line.
		// Baseline of the first row: one line down, less the descent and 1 pixel.
		float ypos = lineHeight - 1 - baseLine - perClip;
		Iterator<Map.Entry<Integer, GlyphInfo>> iter = glyphs.entrySet().iterator();

		while (iter.hasNext())
		{
			GlyphInfo g = iter.next().getValue();
			ch = g.character;
			chars[0] = ch;
			if ('j' != ch && 'J' != ch)
			{
				if ('f' == ch)
				{
					// f is drawn 1 pixel to the left of its cell.
					if (strokeEnabled) canvas.drawText(chars, 0, 1, currx-1, ypos, strokePaint);

					canvas.drawText(chars, 0, 1, currx-1, ypos, fillPaint);
					
					currx += g.advance; 
				} else {
					if (strokeEnabled) canvas.drawText(chars, 0, 1, currx, ypos, strokePaint);

					canvas.drawText(chars, 0, 1, currx, ypos, fillPaint);

					currx += g.advance;
				}
			} else {
				// j/J are drawn with the extra margin added to their advance.
				if (strokeEnabled) canvas.drawText(chars, 0, 1, currx + strokePixels + 2, ypos, strokePaint);
				
				canvas.drawText(chars, 0, 1, currx + strokePixels + 2, ypos, fillPaint);

				currx += g.advance;
			}
			
				// Wraps when a cell of maximum width would cross the right edge. This equals the
				// xOfs test below, since currx is always left plus xOfs.
				if ((currx + cellWidth) - left > textureSize)
			{
				ypos+=lineHeight;
				currx = left;
			} 
		}

		// upload image data to texture cache
		// create & bind texture
		try {
			// If any call throws, textureId keeps its previous value.
			int textureIds[] = new int[1];
			GLES20.glGenTextures(1, textureIds, 0);	
			
			// Set the active texture unit to texture unit 0.
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			
			// Bind the texture to this unit.
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
			
			// Set filtering for minimization and magnification
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR);	        
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR);
			
			// Clamp to edge
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
			
			// generate texture from canvas' bitmap and recycle bitmap afterwards
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, bmp, 0);
			
			// texImage2D has copied the pixels to GL, so the bitmap memory can be freed.
			bmp.recycle();
			
			textureId = textureIds[0];

		} catch (Exception e) {}

		// Calculate each char's location in texture
		float xOfs = 0;
		float yOfs = 0;

		// we do the same walking in x/y as we do up in texture creation
		for (Map.Entry<Integer, GlyphInfo>entry : (Set<Map.Entry<Integer, GlyphInfo>>)glyphs.entrySet())
		{
				GlyphInfo g = entry.getValue();
			// The cell starts 1 pixel right and 3 down of the walk position and is 2 pixels
			// shorter than the line.
			g.bounds.setBounds(textureSize, textHeight, xOfs + 1 /* x-tl */ , yOfs + 3 /* y-TL */, g.advance, lineHeight-2); 
		
			xOfs+=g.advance;
			// Must wrap at exactly the same glyph as the drawing loop, or the coordinates point at
			// the wrong cells.
			if ((xOfs + (cellWidth))> textureSize)
			{
				xOfs   = 0; 
				yOfs+=lineHeight;
			}
		}
	}	
}
