/*
 * Drives SpriteRenderer while GL calls are recorded, and checks the quads it sends: region draws
 * in both argument layouts, the anchor and uv corners, framebuffer sprites, drawing under a
 * rotation in design units along with the rectangle handed back, and transformSprite turning about
 * the quad's centre with u mirrored. setUp leaves the renderer out of design coordinates, mapping
 * units 1:1, with TEX loaded.
 */
package app.gl;

import android.opengl.Matrix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import game.ui.GameConstants;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingGLES20.class)
public class SpriteRendererTest {
    private static final int TEX = GameConstants.exitPanel;

    @Before
    public void setUp() {
        // Twice the 320x480 diagonal gives pixelScale 2; a 320x480 viewport maps units 1:1.
        SpriteRenderer.initialize(RuntimeEnvironment.getApplication(), null, 640, 960);
        SpriteRenderer.setViewportSize(320, 480, 0);
        SpriteRenderer.endDesignCoords();
        SpriteRenderer.loadTextureFromResource(TEX, false);
    }

    private static void assertDrawn(float[] positions, float[] uv) {
        float[][] draw = RecordingGLES20.lastDraw();
        assertArrayEquals(positions, draw[0], 1e-3f);
        if (uv != null) assertArrayEquals(uv, draw[1], 1e-3f);
    }

    @Test
    public void regionLayoutsPlaceAnchorAndUv() {
        // 11 values: the size is scaled to 80x40 before the anchor (bottom centre) shifts it.
        float[] p = SpriteRenderer.drawRegion(TEX, true, 100, 50, 40, 20, 0.25f, 0.5f, 0.75f, 1, 0.5f, 0.5f, 1);
        // x: 100 - 0.5 * 80 = 60 and y: 50 - 1 * 40 = 10, the bottom centre anchor applied to the
        // scaled size.
        assertArrayEquals(new float[]{60, 10, 80, 40}, Arrays.copyOf(p, 4), 1e-3f);
        assertDrawn(new float[]{60, 10, 140, 10, 60, 50, 140, 50},
                new float[]{0.25f, 0.5f, 0.75f, 0.5f, 0.25f, 1, 0.75f, 1});
        // 7 values: alpha comes before the anchor.
        SpriteRenderer.drawRegion(TEX, false, 100, 50, 40, 20, 1, 0.25f, 0);
        // x: 100 - 0.25 * 40 = 90 and y: 50 - 0 * 20 = 50, with the full 0..1 uv.
        assertDrawn(new float[]{90, 50, 130, 50, 90, 70, 130, 70}, new float[]{0, 0, 1, 0, 0, 1, 1, 1});
        // A framebuffer sprite takes the same anchor and uv corners.
        assertTrue(SpriteRenderer.createFrameBuffer(7, 64, 64, false));
        SpriteRenderer.drawSprite(7, 100, 50, 40, 20, 0.2f, 0.4f, 0.6f, 0.8f, 1, 0.5f, 0.5f);
        // Anchor 0.5 on 40x20 gives 100 - 20 = 80 and 50 - 10 = 40.
        assertDrawn(new float[]{80, 40, 120, 40, 80, 60, 120, 60},
                new float[]{0.2f, 0.4f, 0.6f, 0.4f, 0.2f, 0.8f, 0.6f, 0.8f});
    }

    @Test
    public void rotatedSpritesWorkInDesignUnitsAndTurnAboutThePivot() {
        // Two viewport units per design unit.
        SpriteRenderer.setViewportSize(640, 960, 0);
        SpriteRenderer.drawRotatedSprite(90, 100, 100, 0, 0, 0, 1);
        float[] p = SpriteRenderer.drawRegion(TEX, false, 10, 20, 30, 40, 0.5f, 0.5f);
        // Drawn in doubled units, handed back in the caller's after the anchor shift.
        assertDrawn(new float[]{-10, 0, 50, 0, -10, 80, 50, 80}, null);
        // In the caller's units x is 10 - 0.5 * 30 = -5 and y is 20 - 0.5 * 40 = 0. The drawn quad
        // doubles these to -10..50 and 0..80.
        assertArrayEquals(new float[]{-5, 0, 30, 40}, Arrays.copyOf(p, 4), 1e-3f);
        // The pivot (200, 200) stays put and (210, 200) lands where (200, 210) would.
        float[] pivot = new float[4], turned = new float[4];
        Matrix.multiplyMV(pivot, 0, TextureRenderer.mvpMatrix, 0, new float[]{200, 200, 0, 1}, 0);
        Matrix.multiplyMV(turned, 0, TextureRenderer.mvpMatrix, 0, new float[]{210, 200, 0, 1}, 0);
        // After leaving design coordinates, setOrthoFlipped rebuilds the matrix without the
        // rotation, so plain shows where an unturned (200, 210) lands.
        SpriteRenderer.endDesignCoords();
        assertFalse(SpriteRenderer.designCoords);
        TextureRenderer.setOrthoFlipped(640, 960);
        float[] plain = new float[4];
        Matrix.multiplyMV(plain, 0, TextureRenderer.mvpMatrix, 0, new float[]{200, 210, 0, 1}, 0);
        // With a 640x960 ortho, x 200 maps to 200 / 640 * 2 - 1 = -0.375, and y, flipped, maps to
        // 1 - 400 / 960 = 7/12.
        assertArrayEquals(new float[]{-0.375f, 7 / 12f}, Arrays.copyOf(pivot, 2), 1e-4f);
        assertArrayEquals(Arrays.copyOf(plain, 2), Arrays.copyOf(turned, 2), 1e-4f);
    }

    @Test
    public void transformSpriteTurnsTheQuadAboutItsCentreAndFlipMirrorsU() {
        SpriteRenderer.transformSprite(TEX, 90, true, 100, 100, 40, 20, 0, 0, 1, 1, 1, 0.5f, 0.5f);
        // Corner (80, 90) is (-20, -10) from the centre; turned 90 degrees it becomes (10, -20),
        // which is (110, 80). The flip swaps u 0 and 1 and leaves v as it is.
        assertDrawn(new float[]{110, 80, 110, 120, 90, 80, 90, 120}, new float[]{1, 0, 0, 0, 1, 1, 0, 1});
    }
}
