/*
 * Uploads a bitmap as a new GL texture. The renderer generates and binds a texture, texImage2D
 * fills that bound texture, and the renderer's texture id is then copied into id.
 */
package app.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * A bitmap uploaded into the texture of the renderer given. Uploaded bitmaps store their top row
 * first, so flipped stays false; offsetX and offsetY are uv shifts that the loaders set.
 */
public class TextureRegion {
    public final int id;
    public boolean flipped;
    public float offsetX, offsetY;

    /**
     * resample picks linear filtering for textures drawn scaled.
     */
    public TextureRegion(TextureRenderer renderer, Bitmap bitmap, boolean resample) {
        renderer.createTexture(resample);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // Read only after createTexture, since that call is what fills textureId[0].
        id = renderer.textureId[0];
    }
}
