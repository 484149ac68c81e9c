/*
 * Holds nine shared TextRenderer instances, all created when the class loads. init builds a font
 * texture for each of them with the same arguments, so the renderers differ only in which screen
 * draws with them. init reads SpriteRenderer.context, so that context must be set before init is
 * called.
 */
package game.ui;

import android.graphics.Color;

import app.gl.SpriteRenderer;
import app.gltext.TextRenderer;

/**
 * The text renderers the screens draw with. Their glyphs are white so that drawText's colour
 * tints them.
 */
public class TextOverlay {
    public static TextRenderer primary = new TextRenderer();
    public static TextRenderer heading = new TextRenderer();
    public static TextRenderer body = new TextRenderer();
    public static TextRenderer hint = new TextRenderer();
    public static TextRenderer title = new TextRenderer();
    public static TextRenderer smallText = new TextRenderer();
    public static TextRenderer subtitleText = new TextRenderer();
    public static TextRenderer bodyText = new TextRenderer();
    public static TextRenderer titleText = new TextRenderer();

    /**
     * Builds every font texture in the default typeface; must run on the GL thread.
     */
    public static void init() {
        // This array must list every field, because a renderer left out of it never gets a font
        // texture.
        TextRenderer[] all = {primary, heading, body, hint, title, smallText, subtitleText, bodyText, titleText};
        for (TextRenderer renderer : all) {
            // Every renderer gets size 40 and the same other arguments, so making one look
            // different means passing it different values here.
            renderer.buildFontTexture(SpriteRenderer.context, null, 40, Color.WHITE, false, 0, 0, 0, 0, 0, 0);
        }
    }
}
