/*
 * Sets up the sprite renderer at 640x960 with RecordingGLES20 shadowing GLES20, then draws the
 * main menu and loads each button texture, so a texture that fails to decode fails the test. It
 * then checks that two region draws add two recorded draws.
 */
package game.ui;

import com.ralrozo.swipedcandy.MenuRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.gl.RecordingGLES20;
import app.gl.SpriteRenderer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingGLES20.class)
public class PlaceholderArtTest {

    @Test
    public void menuAndButtonTexturesDecode() {
        SpriteRenderer.initialize(RuntimeEnvironment.getApplication(), null, 640, 960);
        // A texture that fails to decode throws here.
        MenuRenderer.drawMainMenu();
        int[] buttons = {GameConstants.playButtonTexture, GameConstants.exitButtonTexture,
                GameConstants.facebookButtonTexture, GameConstants.shareButtonTexture,
                GameConstants.gameModeButtonTexture, GameConstants.timeAttackButtonTexture,
                GameConstants.moreGamesButtonTexture};
        for (int id : buttons) {
            SpriteRenderer.loadTextureFromResource(id, true);
        }
        // Counted after the loads, so only the two drawRegion calls below can change it.
        int drawn = RecordingGLES20.draws.size();
        SpriteRenderer.drawRegion(GameConstants.exitPanel, false, 0, 0, 320, 152);
        SpriteRenderer.drawRegion(GameConstants.moreGamesButtonTexture, false, 0, 0, 128, 64);
        // Each drawRegion must record exactly one draw.
        assertEquals(drawn + 2, RecordingGLES20.draws.size());
    }
}
