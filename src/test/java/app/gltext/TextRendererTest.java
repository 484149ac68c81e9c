/*
 * Tests TextRenderer through a GL shadow that records draw calls. Each test draws text, then reads
 * the vertex array and texture-coordinate array of the last draw from RecordingGLES20 and checks
 * glyph edges as numbers. setUp must size the SpriteRenderer viewport and build a 40-pixel white
 * font before any test runs, because drawText depends on both. The draw helper reduces the first
 * two glyphs to left edge, right edge, bottom and height, so that alignment and fit-to-box scaling
 * can be compared. The last test checks that a TextBatch grown after its first upload keeps every
 * glyph.
 */
package app.gltext;

import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.gl.RecordingGLES20;
import app.gl.SpriteRenderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingGLES20.class)
public class TextRendererTest {
    private final TextRenderer text = new TextRenderer();

    @Before
    public void setUp() {
        // A 16:9 screen as the game sets it up: a font pixel draws about 1.13 units wide.
        SpriteRenderer.initialize(RuntimeEnvironment.getApplication(), null, 1080, 1920);
        // The viewport size is set before design coordinates end, so later drawing uses the
        // 1080x1920 scale.
        SpriteRenderer.setViewportSize(1080, 1920, 0);
        SpriteRenderer.endDesignCoords();
        // The font texture has to exist before drawText; without it there are no glyph cells to
        // place.
        text.buildFontTexture(RuntimeEnvironment.getApplication(), null, 40, Color.WHITE, false, 0, 0, 0, 0, 0, 0);
    }

    /** Draws "AB" and returns its left edge, right edge, bottom and height. */
    private float[] draw(float x, float fitWidth, float fitHeight, int align) {
        // Draws at scale 1 with no extra spacing and full alpha; the fit box and the alignment
        // come from the caller.
        text.drawText(10, "AB", x, 50, fitWidth, fitHeight, 1, 0, Color.WHITE, 255, align);
        // Index 0 of the recorded draw holds the vertex array; index 1 holds the texture
        // coordinates, as the wrap test reads them.
        float[] v = RecordingGLES20.lastDraw()[0];
        // Glyph n spans 18 floats: left, top at 0 and 1, right, bottom at 3 and 4.
        return new float[]{v[0], v[18 + 3], v[4], v[1] - v[4]};
    }

    @Test
    public void alignsOnXAndCentresOnY() {
        // Align 2 puts x at the left edge, align 1 puts it at the right edge, and align 0 centres
        // on it. For example, with width w, the centred draw starts at 100 - w/2.
        float[] left = draw(100, 1000, 1000, 2);
        float width = left[1] - left[0];
        assertTrue(width > 0);
        assertEquals(100, left[0], 1e-3f);
        // The text is centred on y = 50, so its bottom is 50 minus half its height.
        assertEquals(50 - left[3] / 2, left[2], 1e-3f);
        assertEquals(100, draw(100, 1000, 1000, 1)[1], 1e-3f);
        assertEquals(100 - width / 2, draw(100, 1000, 1000, 0)[0], 1e-3f);
    }

    @Test
    public void shrinksInGrowingStepsUntilItFits() {
        float[] full = draw(0, 1000, 1000, 2);
        float width = full[1] - full[0];
        // Scales tried are 1, 0.9, 0.7, 0.4: the first whose drawn size fits is drawn.
        float[] narrow = draw(0, width * 0.95f, 1000, 2);
        assertEquals(0.9f * width, narrow[1] - narrow[0], 1e-3f * width);
        narrow = draw(0, width * 0.5f, 1000, 2);
        assertEquals(0.4f * width, narrow[1] - narrow[0], 1e-3f * width);
        // A box 0.8 of the full height rejects 0.9 and accepts 0.7, so the height check also picks
        // from the same steps.
        float[] low = draw(0, 1000, full[3] * 0.8f, 2);
        assertEquals(0.7f * full[3], low[3], 1e-3f * full[3]);
        // A text that does not fit even at 0.4 stays at 0.4 rather than vanishing.
        narrow = draw(0, width * 0.2f, 1000, 2);
        assertEquals(0.4f * width, narrow[1] - narrow[0], 1e-3f * width);
    }

    @Test
    public void everyGlyphOfAFontThatWrapsStartsInsideItsTexture() {
        String all = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890 %.-&$+!:?/,";
        // The fit box is far larger than the text, so scale 1 is kept and every glyph of the
        // string is laid out. A capacity of 80 covers the whole string.
        text.drawText(80, all, 0, 50, 100000, 100000, 1, 0, Color.WHITE, 255, 2);
        float[] coords = RecordingGLES20.lastDraw()[1];
        // Each glyph's cell starts inside the texture (v0 below 1), the last row's too.
        for (int glyph = 0; glyph < all.length(); glyph++) assertTrue(coords[glyph * 12 + 3] < 1);
    }

    @Test
    public void aCharacterOutsideAGlyphSetWithoutSpaceIsSkipped() {
        // The glyph set "AB" has neither C nor a space, so C has no cell and no fallback.
        TextRenderer letters = new TextRenderer("AB");
        letters.buildFontTexture(RuntimeEnvironment.getApplication(), null, 40, Color.WHITE, false, 0, 0, 0, 0, 0, 0);
        letters.drawText(10, "ACB", 0, 50, 1000, 1000, 1, 0, Color.WHITE, 255, 2);
        // B's left edge (v[18]) must equal A's right edge (v[3]), so C took no width. The third
        // glyph slot stays zero, so only two glyphs were written.
        float[] v = RecordingGLES20.lastDraw()[0];
        // A and B side by side, and nothing after them.
        assertEquals(v[3], v[18], 1e-3f);
        assertEquals(0, v[36 + 3], 0);
    }

    @Test
    public void aBatchAllocatedAgainForMoreGlyphsHoldsThemAll() {
        TextBatch batch = new TextBatch();
        // The first upload happens at capacity 5. Allocating 10 afterwards must enlarge what is
        // uploaded, not only what is filled.
        batch.allocate(5);
        batch.upload(false);
        batch.allocate(10);
        GlyphInfo glyph = new GlyphInfo('A');
        for (int i = 0; i < 10; i++) batch.addGlyph(false, i, 0, glyph, 1, 1);
        batch.upload(false);
        batch.draw(0, Color.WHITE, 1);
        // Ten glyphs at 18 vertex floats each gives 180.
        assertEquals(180, RecordingGLES20.lastDraw()[0].length);
    }
}
