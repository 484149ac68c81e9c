/*
 * Checks that an atlas descriptor is parsed into named regions and that drawing a region uses its
 * trim offset and pixel rectangle. The test packs a one-file apk holding assets/menu.atlas and
 * serves it through a wrapping context's AssetManager. It then draws the region "star" through
 * SpriteRenderer, while RecordingGLES20 keeps the vertex arrays passed to GL.
 */
package app.gl;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import game.ui.GameConstants;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingGLES20.class)
public class AtlasParserTest {

    @Test
    public void parsedRegionsDrawTheirPartOfTheImage() throws Exception {
        // The app ships no atlas, so the descriptor comes from an apk made here.
        File apk = File.createTempFile("atlas", ".apk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("assets/menu.atlas"));
            // The first line is the image size, 256x128. Each region line holds a name and eight
            // numbers. The two lines differ in the fifth number, 0 for star and 1 for turned.
            out.write("256 128\nstar 64 32 32 16 0 8 4 64 32\nturned 0 0 16 32 1 0 0 16 32\n".getBytes());
        }
        AssetManager assets = new AssetManager.Builder().addApkAssets(ApkAssets.loadFromPath(apk.getPath())).build();
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        // turned is the line that carries 1 where star carries 0, and parse reports it as rotated.
        assertTrue(((AtlasEntry) AtlasParser.parse(context, "menu.atlas").get("turned")).rotated);

        int image = GameConstants.starAtlas;
        // Same setup as SpriteRendererTest, so region coordinates come back in design units
        // unchanged.
        SpriteRenderer.initialize(context, null, 640, 960);
        SpriteRenderer.setViewportSize(320, 480, 0);
        SpriteRenderer.endDesignCoords();
        SpriteRenderer.loadTextureFromResource(image, false);
        SpriteRenderer.loadAtlas(image, "unused.png", "menu.atlas");
        // Draws star at 10, 20 with a size of 128x64.
        SpriteRenderer.drawAtlasRegion(image, "star", false, 10, 20, 128, 64);
        float[][] draw = RecordingGLES20.lastDraw();
        // Trim offset 8/64 and 4/32 of the drawn size; uv is the pixel rectangle over 256x128.
        assertArrayEquals(new float[]{26, 28, 154, 28, 26, 92, 154, 92}, draw[0], 1e-3f);
        // x: 10 + 8 / 64 * 128 = 26 and y: 20 + 4 / 32 * 64 = 28, with the full 128x64 added to
        // both. u: 64 / 256 = 0.25 up to 96 / 256 = 0.375, and v: 32 / 128 = 0.25 up to 48 / 128 =
        // 0.375.
        assertArrayEquals(new float[]{0.25f, 0.25f, 0.375f, 0.25f, 0.25f, 0.375f, 0.375f, 0.375f}, draw[1], 1e-4f);
    }
}
