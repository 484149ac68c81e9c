/*
 * Draws 2D sprites with OpenGL ES 2.0 through static methods and shared static state. Textures
 * loaded from assets or resources are kept by integer id, atlas descriptors map named regions onto
 * them, and offscreen framebuffers can be rendered into and then drawn back as sprites. Draw calls
 * take a float array whose length selects the layout; it always begins x, y, width, height, and
 * most layouts write the anchor-shifted position back into it. drawRotatedSprite switches to a
 * viewport-pixel projection and sets designCoords, so later draws convert design units to pixels
 * and back until endDesignCoords. initialize must run first because it stores the context, creates
 * the shared renderer and computes pixelScale, and setViewportSize must set both sizes before any
 * conversion.
 */
package app.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import app.gltext.QuadProgram;
import app.gltext.TextShaderProgram;

public abstract class SpriteRenderer {
    /**
     * Set by initialize. The asset and resource loaders and loadAtlas read it, so they must run
     * after initialize.
     */
    public static Context context;
    private static GLSurfaceView surfaceView;
    /**
     * Screen size from initialize; endOffscreen restores the viewport to it.
     */
    private static int screenWidth, screenHeight;
    /**
     * Loaded textures keyed by id. Each loader skips an id that is already present, so the first
     * load for an id stays.
     */
    private static final Map textures = new HashMap();
    private static final Map pendingTextures = new HashMap();
    public static final Map framebuffers = new HashMap();
    /**
     * Fallback table for drawRegion and transformSprite, searched only when textures lacks the id.
     */
    private static final Map secondaryTextures = new HashMap();
    /**
     * Filled by createFrameBuffers. beginOffscreenPass and drawSprite read framebuffers instead,
     * not this map.
     */
    private static final Map frameBufferById = new HashMap();
    /**
     * Parsed atlas descriptors by image id, filled by loadAtlas and read by drawAtlasRegion, which
     * leaves the last one it used in currentAtlas.
     */
    private static final HashMap atlasById = new HashMap();
    private static HashMap currentAtlas;
    /**
     * Screen diagonal over design diagonal, set in initialize. It stays 0 until then, so any
     * scaled size is 0 before initialize.
     */
    public static float pixelScale = 0;
    private static float referenceSize = 0;
    /**
     * Design space size chosen by setViewportSize; it is the divisor and multiplier in every
     * design and pixel conversion.
     */
    private static float designWidth, designHeight;
    private static float viewportWidth, viewportHeight;
    /**
     * When true, drawRegion and transformSprite convert x, y, width and height through
     * designToPixel and back again. drawRotatedSprite sets it and endDesignCoords clears it.
     */
    public static boolean designCoords = false;
    /**
     * Single renderer that all textured draws go through. It is created in initialize, so a draw
     * that finds a region before then throws NullPointerException.
     */
    private static TextureRenderer batch;

    private static TextureRenderer[] frameBuffers;

    private static final RectF designBounds = new RectF(0, 0, 320, 480);


    /**
     * Sets the shared flipped orthographic projection to width by height. drawRotatedSprite passes
     * the viewport size and endDesignCoords passes the design size.
     */
    public static void setProjection(float width, float height)
    {

        TextureRenderer.setOrthoFlipped(width, height);

    }

    /**
     * Pushes the matrix, switches to the viewport projection and rotates about (x, y) converted to
     * pixels. Later draws stay in design coordinates until endDesignCoords.
     */
    public static void drawRotatedSprite(float angle, float x, float y, float z, float axisX, float axisY, float axisZ) {
        // The push comes before the projection switch and the rotation, so the saved matrix is the
        // one in effect on entry.
        saveMatrix();
        setProjection(viewportWidth, viewportHeight);
        // The pivot is converted because the projection set just above spans viewport pixels. With
        // design 320 and viewport 640, x 100 becomes 200.
        float sx = designToPixelX(x);
        float sy = designToPixelY(y);
        TextureRenderer.rotateAroundPivot(sx, sy, z, angle, axisX, axisY, axisZ);
        designCoords = true;


    }

    /**
     * type 0 selects a 320x480 design space and type 1 a 480x320 one; any other type keeps the
     * previous design size. The viewport size is cut to whole numbers, so 720.6 becomes 720.
     */
    public static void setViewportSize(float width, float height, float type)
    {


        if (type == 0) {
            SpriteRenderer.designWidth = 320;
            SpriteRenderer.designHeight = 480;
        }
        if (type == 1) {
            SpriteRenderer.designWidth = 480;
            SpriteRenderer.designHeight = 320;
        }
        SpriteRenderer.viewportWidth = (int) width;
        SpriteRenderer.viewportHeight = (int) height;

    }



    /**
     * The id must come from a successful createFrameBuffer; an unknown id throws
     * NullPointerException at the bind.
     * Clearing to transparent black drops the previous pass's content.
     */
    public static void beginOffscreenPass(int frameBuffer, int width, int height) {
        TextureRenderer renderer = (TextureRenderer) framebuffers.get(frameBuffer);



        // The viewport and projection take the passed size; nothing compares it with the size
        // given to createFrameBuffer.
        GLES20.glViewport(0, 0, width, height);

        TextureRenderer.setOrthoView(width, height);



        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, renderer.framebufferId[0]);
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(

                GLES20.GL_COLOR_BUFFER_BIT

        );

    }

    /**
     * Straight-alpha blending, with the source scaled by its own alpha. It changes only the blend
     * function, so GL_BLEND must already be on, as enableBlend turns it on.
     */
    public static void setAlphaBlend() {
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * Draws a registered framebuffer as a sprite. Length 5 adds a trailing value passed last to
     * drawFramebuffer (1 when absent), 6 adds anchor fractions, 8 adds u0, v0, u1, v1, and 7, 10
     * and 11 combine these. An id missing from framebuffers, or an unlisted length, draws nothing.
     */
    public static void drawSprite(int frameBuffer, float... params) {


        int paramCount = params.length;





            TextureRenderer renderer = (TextureRenderer) framebuffers.get(frameBuffer);


            switch (paramCount) {
                case 4:
                    if (renderer != null) {

                        renderer.drawFramebuffer(params[0], params[1], params[2], params[3], 0, 0, 1, 1, 1);

                    }
                    break;

                case 11:

                    if (renderer != null) {



                        // The anchor shift is written back into params so the caller's array holds
                        // the drawn corner: x 100, width 50 and anchor 0.5 give 75.
                        params[0] = params[0] - params[9] * params[2];
                        params[1] = params[1] - params[10] * params[3];

                        float u0 = params[4];
                        float v0 = params[5];
                        float u1 = params[6];
                        float v1 = params[7];
                        // drawFramebuffer takes texture spans, not end coordinates, hence u1 - u0
                        // and v1 - v0.
                        renderer.drawFramebuffer(params[0], params[1], params[2], params[3], u0, v0, u1 - u0, v1 - v0, params[8]);


                    }
                    break;
                case 10:
                    if (renderer != null) {


                        params[0] = params[0] - params[8] * params[2];
                        params[1] = params[1] - params[9] * params[3];

                        float u0 = params[4];
                        float v0 = params[5];
                        float u1 = params[6];
                        float v1 = params[7];
                        renderer.drawFramebuffer(params[0], params[1], params[2], params[3], u0, v0, u1 - u0, v1 - v0, 1);

                    }
                    break;

                // Here the trailing value sits at params[6], before u1 and v1 at params[7] and
                // params[8]. In drawRegion's 9-value layout it comes last instead.
                case 9:
                    if (renderer != null) {


                        float u0 = params[4];
                        float v0 = params[5];
                        float u1 = params[7];
                        float v1 = params[8];

                        renderer.drawFramebuffer(params[0], params[1], params[2], params[3], u0, v0, u1 - u0, v1 - v0, params[6]);


                    }
                    break;
                case 8:
                    if (renderer != null) {

                        renderer.drawFramebuffer(params[0], params[1], params[2], params[3], params[4], params[5], params[6] - params[4], params[7] - params[5], 1);

                    }
                    break;
                // params[4] goes to drawFramebufferTexture as its fifth argument, and params[5]
                // and params[6] are the anchor.
                case 7:
                    if (renderer != null) {

                        float x = params[0] - params[5] * params[2];
                        float y = params[1] - params[6] * params[3];
                        params[0] = x;
                        params[1] = y;
                        renderer.drawFramebufferTexture(x, y, params[2], params[3], params[4]);

                    }
                    break;
                case 6:
                    if (renderer != null) {

                        float x = params[0] - params[4] * params[2];
                        float y = params[1] - params[5] * params[3];
                        params[0] = x;
                        params[1] = y;

                        renderer.drawFramebuffer(x, y, params[2], params[3], 0, 0, 1, 1, 1);
                    }

                    break;
                case 5:
                    if (renderer != null) {

                        renderer.drawFramebuffer(params[0], params[1], params[2], params[3], 0, 0, 1, 1, params[4]);
                    }
                    break;


                default:

            }
        }




    /**
     * Same as drawRegion without the pixelScale resize. The adjusted params are not returned.
     */
    public static void drawSpriteRaw(int resId, float... params) {
        drawRegion(resId, false, params);

    }

    /**
     * Only the 11-value layout draws: x, y, w, h, u0, v0, u1, v1, a trailing value, anchorX and
     * anchorY, rotated by angle and optionally flipped. Other lengths only run the design
     * conversion there and back. It returns the same params array it was given.
     */
    public static float[] transformSprite(int resId, float angle, boolean flip, float... params) {
        int paramCount = params.length;
        TextureRegion region = null;
        if (textures.containsKey(resId))
            region = (TextureRegion) textures.get(resId);
        else if (secondaryTextures.containsKey(resId))
            region = (TextureRegion) secondaryTextures.get(resId);

        // Coordinates go into pixels for drawing and come back at the end. The caller
        // therefore gets positions in its own units, after any anchor shift.
        if (designCoords) {
            params[0] = designToPixelX(params[0]);
            params[1] = designToPixelY(params[1]);
            params[2] = designToPixelX(params[2]);
            params[3] = designToPixelY(params[3]);
        }


        switch (paramCount) {



            case 11:
                if (region != null) {
                    float w = params[2];
                    float h = params[3];
                    float x = params[0] - params[9] * w;
                    float y = params[1] - params[10] * h;
                    params[0] = x;
                    params[1] = y;
                    float u0 = params[4];
                    float v0 = params[5];
                    float u1 = params[6];
                    float v1 = params[7];
                    float uw = u1 - u0;
                    float vh = v1 - v0;

                    // Flipped regions take the masked path with spans; the other path receives the
                    // end coordinates u1 and v1 instead.
                    if (region.flipped) {
                        batch.drawMaskedRotated(region.id, angle, flip, x, y, w, h, u0, v0, uw, vh, params[8]);
                    } else {
                        batch.drawRotatedTexture(region.id, angle, flip, x, y, w, h, u0, v0, u1, v1, params[8]);
                    }

                }
                break;


            default:

        }

        if (designCoords) {
            params[0] = pixelToDesignX(params[0]);
            params[1] = pixelToDesignY(params[1]);
            params[2] = pixelToDesignX(params[2]);
            params[3] = pixelToDesignY(params[3]);

        }

        return params;
    }

    /**
     * imageId must have been registered by loadAtlas and regionName must be in its descriptor, or
     * a NullPointerException follows. uv holds x, y, width, height and up to 7 extra values.
     * Lengths 4 to 7 map onto drawRegion's 8 to 11 value layouts, while 10 and 11 pick a
     * fractional sub-rectangle. It returns what drawRegion returns, or uv unchanged when nothing
     * is drawn.
     */
    public static float[] drawAtlasRegion(int imageId, String regionName, boolean scale, float... uv)
    {
        currentAtlas = (HashMap) atlasById.get(imageId);

        AtlasEntry entry = (AtlasEntry) currentAtlas.get(regionName);


        float x = uv[0];
        float y = uv[1];
        float width = uv[2];
        float height = uv[3];
        float[] val = uv;
        float offsetX;
        float offsetY;

        if (entry.rotated)
        {
            // Rotated atlas entries are drawn with width and height swapped, turned 270 degrees about their centre
            TextureRenderer.saveMatrix();
            TextureRenderer.rotateAroundPivot(x + width / 2, y + height / 2, 0, 270, 0, 0, 1);




            // Because the quad is turned, the trim offsets swap axes: the x fraction scales height
            // into y and the y fraction scales width into x. The UV rectangle also takes
            // regionHeight across u and regionWidth across v.
            offsetX = entry.sourceX / entry.sourceWidth;
            offsetY = entry.sourceY / entry.sourceHeight;


          // Only lengths 4 to 7 are drawn for rotated entries. Lengths 10 and 11 draw nothing and
          // return uv, but the matrix is still restored below.
          switch (uv.length) {
                case 4:

                    val = drawRegion(imageId, scale, x + offsetY * height, y + offsetX * width, height, width, entry.regionX / entry.imageWidth, (entry.regionY) / entry.imageHeight, (entry.regionX + entry.regionHeight) / entry.imageWidth, (entry.regionY + entry.regionWidth) / entry.imageHeight);
                    break;
                case 5:
                    val = drawRegion(imageId, scale, x + offsetY * height, y + offsetX * width, height, width, entry.regionX / entry.imageWidth, (entry.regionY) / entry.imageHeight, (entry.regionX + entry.regionHeight) / entry.imageWidth, (entry.regionY + entry.regionWidth) / entry.imageHeight, uv[4]);
                    break;


                case 6:
                    val = drawRegion(imageId, scale, x + offsetY * height, y + offsetX * width, height, width, entry.regionX / entry.imageWidth, (entry.regionY) / entry.imageHeight, (entry.regionX + entry.regionHeight) / entry.imageWidth, (entry.regionY + entry.regionWidth) / entry.imageHeight, uv[4], uv[5]);
                    break;
                case 7:
                    val = drawRegion(imageId, scale, x + offsetY * height, y + offsetX * width, height, width, entry.regionX / entry.imageWidth, (entry.regionY) / entry.imageHeight, (entry.regionX + entry.regionHeight) / entry.imageWidth, (entry.regionY + entry.regionWidth) / entry.imageHeight, uv[4], uv[5], uv[6]);
                    break;




            }

            // Restores the matrix pushed above so the 270 degree turn does not carry into later
            // draws.
            TextureRenderer.restoreMatrix();
        }
        else {


            // The trim offset is a fraction of the drawn size. For example, sourceX 8 with
            // sourceWidth 64 and width 128 moves x by 16.
            offsetX = entry.sourceX / entry.sourceWidth;
            offsetY = entry.sourceY / entry.sourceHeight;




            switch (uv.length) {
                case 4:

                    // The UVs are the entry rectangle over the full image size: regionX 64,
                    // regionWidth 32 and imageWidth 256 give u from 0.25 to 0.375.
                    val = drawRegion(imageId, scale, x + offsetX * width, y + offsetY * height, width, height, entry.regionX / entry.imageWidth, (entry.regionY) / entry.imageHeight, (entry.regionX + entry.regionWidth) / entry.imageWidth, (entry.regionY + entry.regionHeight) / entry.imageHeight);
                    break;
                case 5:
                    val = drawRegion(imageId, scale, x + offsetX * width, y + offsetY * height, width, height, entry.regionX / entry.imageWidth, (entry.regionY) / entry.imageHeight, (entry.regionX + entry.regionWidth) / entry.imageWidth, (entry.regionY + entry.regionHeight) / entry.imageHeight, uv[4]);
                    break;

                case 6:
                    val = drawRegion(imageId, scale, x + offsetX * width, y + offsetY * height, width, height, entry.regionX / entry.imageWidth, (entry.regionY) / entry.imageHeight, (entry.regionX + entry.regionWidth) / entry.imageWidth, (entry.regionY + entry.regionHeight) / entry.imageHeight, uv[4], uv[5]);
                    break;
                case 7:
                    val = drawRegion(imageId, scale, x + offsetX * width, y + offsetY * height, width, height, entry.regionX / entry.imageWidth, (entry.regionY) / entry.imageHeight, (entry.regionX + entry.regionWidth) / entry.imageWidth, (entry.regionY + entry.regionHeight) / entry.imageHeight, uv[4], uv[5], uv[6]);
                    break;
                case 10: {
                    // uv[4..7] select a sub-rectangle of the atlas entry
                    float regionLeft = entry.regionX + entry.regionWidth * uv[4];
                    // Example: regionY 100, regionHeight 40, uv[5] 0.5 and uv[7] 1 give a top of
                    // 120 and a span of 0.5, so v runs from 120 to 140 image pixels before
                    // division.
                    float regionTop = entry.regionY + entry.regionHeight * uv[5];
                    float spanX = uv[6] - uv[4];
                    float spanY = uv[7] - uv[5];
                    // Passes 11 values, a trailing value of 1 and then uv[8] and uv[9] as the
                    // anchor, so the call reaches drawRegion's 11-value layout.
                    val = drawRegion(imageId, scale, x + offsetX * width, y + offsetY * height, width, height, regionLeft / entry.imageWidth, regionTop / entry.imageHeight, (regionLeft + entry.regionWidth * spanX) / entry.imageWidth, (regionTop + entry.regionHeight * spanY) / entry.imageHeight, 1, uv[8], uv[9]);
                    break;
                }
                case 11: {
                    float regionLeft = entry.regionX + entry.regionWidth * uv[4];
                    float regionTop = entry.regionY + entry.regionHeight * uv[5];
                    float spanX = uv[6] - uv[4];
                    float spanY = uv[7] - uv[5];
                    // Same as the 10-value case, but uv[8] is the trailing value and uv[9] and
                    // uv[10] are the anchor.
                    val = drawRegion(imageId, scale, x + offsetX * width, y + offsetY * height, width, height, regionLeft / entry.imageWidth, regionTop / entry.imageHeight, (regionLeft + entry.regionWidth * spanX) / entry.imageWidth, (regionTop + entry.regionHeight * spanY) / entry.imageHeight, uv[8], uv[9], uv[10]);
                    break;
                }


            }


        }
        return val;
    }
    /**
     * Pushes the shared TextureRenderer matrix; drawRotatedSprite uses it.
     */
    private static void saveMatrix() {
        TextureRenderer.saveMatrix();
    }
    /**
     * Looks the id up in textures, then in secondaryTextures, converts to pixels when designCoords
     * is set, optionally resizes, draws by params length and converts back. The layouts mirror
     * drawSprite's except 9, where the trailing value comes last. An unknown id or an unlisted
     * length draws nothing but still returns params, which is the caller's array changed in place.
     */
    public static  float[] drawRegion(int resId, boolean scale, float... params) {
        int paramCount = params.length;
        TextureRegion region = null;
        if (textures.containsKey(resId))
            region = (TextureRegion) textures.get(resId);
        else if (secondaryTextures.containsKey(resId))
            region = (TextureRegion) secondaryTextures.get(resId);

        if (designCoords) {
            params[0] = designToPixelX(params[0]);
            params[1] = designToPixelY(params[1]);
            params[2] = designToPixelX(params[2]);
            params[3] = designToPixelY(params[3]);

        }
        // The resize by pixelScale is expressed back in design units. With pixelScale 2, design
        // 320 and viewport 640, width 50 becomes 100, which pixelToDesignX maps back to 50.
        if (scale) {



            params[2] = pixelToDesignX(params[2] * pixelScale);
            params[3] = pixelToDesignY(params[3] * pixelScale);
        }


        switch (paramCount) {


            case 4:
                if (region != null) {

                    // Both draws receive u, v and spans, and 0, 0, 1, 1 covers the whole texture.
                    // Flipped regions go through the masked draw.
                    if (region.flipped) {
                        batch.drawMaskedRect(region.id, params[0], params[1], params[2], params[3], 0, 0, 1, 1, 1);
                    } else {
                        batch.drawTexture(region.id, params[0], params[1], params[2], params[3], 0, 0, 1, 1, 1);
                    }
                }
                break;
            case 5:
                if (region != null) {
                    if (region.flipped) {
                        batch.drawMaskedRect(region.id, params[0], params[1], params[2], params[3], 0, 0, 1, 1, params[4]);
                    } else {
                        batch.drawTexture(region.id, params[0], params[1], params[2], params[3], 0, 0, 1, 1, params[4]);
                    }
                }
                break;
            case 6:
                if (region != null) {

                        float x = params[0] - params[4] * params[2];
                        float y = params[1] - params[5] * params[3];
                        params[0] = x;
                        params[1] = y;
                        if (region.flipped) {
                            batch.drawMaskedRect(region.id, x, y, params[2], params[3], 0, 0, 1, 1, 1);
                        } else {
                            batch.drawTexture(region.id, x, y, params[2], params[3], 0, 0, 1, 1, 1);
                        }
                    }

                break;
            case 7:
                if (region != null) {
                    float x = params[0] - params[5] * params[2];
                    float y = params[1] - params[6] * params[3];
                    params[0] = x;
                    params[1] = y;
                    if (region.flipped) {
                        batch.drawMaskedRect(region.id, x, y, params[2], params[3], 0, 0, 1, 1, params[4]);
                    } else {
                        batch.drawTexture(region.id, x, y, params[2], params[3], 0, 0, 1, 1, params[4]);
                    }
                }
                break;
            case 8:
                if (region != null) {
                    float u0 = params[4];
                    float v0 = params[5];
                    // With zero region offsets, as both loaders set them, uw is params[6] - u0.
                    // The unflipped branch then adds the offsets into the size and into u and v.
                    float uw = params[6] - region.offsetX - (u0 + region.offsetX);
                    float vh = params[7] - region.offsetY - (v0 + region.offsetY);
                    if (region.flipped) {
                        batch.drawMaskedRect(
                                region.id,
                                params[0], params[1], params[2], params[3],
                                u0, v0, uw, vh,
                                1
                        );
                    } else {
                        batch.drawTexture(
                                region.id,
                                params[0], params[1], params[2] + region.offsetX, params[3] + region.offsetY,
                                u0 + region.offsetX, v0 + region.offsetY, uw - region.offsetX, vh - region.offsetY,
                                1
                        );
                    }
                }
                break;
            case 9:
                if (region != null) {
                    float u0 = params[4];
                    float v0 = params[5];
                    float u1 = params[6] ;
                    float v1 = params[7] ;
                    if (region.flipped) {
                        batch.drawMaskedRect(
                                region.id,
                                params[0], params[1], params[2], params[3],
                                u0, v0, u1 - u0, v1 - v0,
                                params[8]
                        );
                    } else {
                        batch.drawTexture(
                                region.id,
                                params[0], params[1], params[2], params[3],
                                u0, v0, u1 - u0, v1 - v0,
                                params[8]
                        );
                    }
                }
                break;
            case 10:
                if (region != null) {

                        float x = params[0] - params[8] * params[2];
                        float y = params[1] - params[9] * params[3];
                        params[0] = x;
                        params[1] = y;
                        float u0 = params[4];
                        float v0 = params[5];
                        float u1 = params[6];
                        float v1 = params[7];
                        if (region.flipped) {
                            batch.drawMaskedRect(region.id, x, y, params[2], params[3], u0, v0, u1 - u0, v1 - v0, 1);
                        } else {
                            // Only the unflipped branch applies the region offsets to u, v and the
                            // spans.
                            batch.drawTexture(region.id, x, y, params[2], params[3], u0 + region.offsetX, v0 + region.offsetY, u1 - u0 - region.offsetX, v1 - v0 - region.offsetY, 1);
                        }
                    }

                break;
            case 11:
                if (region != null) {
                    float x = params[0] - params[9] * params[2];
                    float y = params[1] - params[10] * params[3];
                    params[0] = x;
                    params[1] = y;
                    float u0 = params[4];
                    float v0 = params[5];
                    float u1 = params[6];
                    float v1 = params[7];
                    float uw = u1 - u0;
                    float vh = v1 - v0;
                    if (region.flipped) {
                        batch.drawMaskedRect(region.id, x, y, params[2], params[3], u0, v0, uw, vh, params[8]);
                    } else {
                        batch.drawTexture(region.id, x, y, params[2], params[3], u0, v0, uw, vh, params[8]);
                    }
                }
                break;


            default:

        }


        // Converting back gives the caller the drawn, anchor-shifted corner and size in its own
        // design units.
        if (designCoords) {
            params[0] = pixelToDesignX(params[0]);
            params[1] = pixelToDesignY(params[1]);
            params[2] = pixelToDesignX(params[2]);
            params[3] = pixelToDesignY(params[3]);

        }

        return params;

    }

    /**
     * Reads only textures, not secondaryTextures, and ignores designCoords. anchorX and
     * anchorY are anchor fractions, and the spans passed are u1 - u and v1 - v.
     */
    public static void drawQuad(int resId, float posX, float posY, float width, float height, float u, float v, float u1, float v1, float anchorX, float anchorY) {
        TextureRegion region = (TextureRegion) textures.get(resId);
        float x = posX - (anchorX * width);
        float y = posY - (anchorY * height);
        float uw = u1 - u;
        float vh = v1 - v;

        if (region != null) {
            if (region.flipped) {
                batch.drawMaskedRectFlipped(
                        region.id,
                        x, y, width, height,
                        u, v, uw, vh,
                        1
                );
            } else {
                batch.drawTexturedRect(
                        region.id,
                        x, y, width, height,
                        u, v, uw, vh,
                        1
                );
            }
        }
    }

    /**
     * Turns blending on with premultiplied-alpha factors: the source is added at full weight and
     * the destination is kept in proportion to one minus source alpha.
     */
    public static void enableBlend() {
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * Ends a beginOffscreenPass by unbinding the texture and framebuffer so draws reach the screen
     * again. It restores the screen viewport from initialize and sets a 320x480 projection,
     * whatever design size setViewportSize chose.
     */
    public static void endOffscreen() {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        GLES20.glViewport(0, 0, screenWidth, screenHeight);
        TextureRenderer.setOrthoFlipped(320, 480);


    }

    /**
     * Multiplies a design-sized value by pixelScale, then passes it through pixelToDesign.
     * toPixelPoint does both axes and returns a new array.
     */
    public static float toPixelHeight(float height) {

        return pixelToDesignY(height * pixelScale);
    }

    public static float[] toPixelPoint(float x, float y) {

        return new float[]{pixelToDesignX(x * pixelScale), pixelToDesignY(y * pixelScale)};
    }

    public static float toPixelWidth(float width) {

        return pixelToDesignX(width * pixelScale);
    }

    /**
     * Must run before any loading or drawing. It stores the context the loaders use, compiles the
     * shaders, creates batch and derives pixelScale. It also registers a screen-sized framebuffer
     * under id 86 and sets the shared layout size.
     */
    public static void initialize(Context context, GLSurfaceView surface, int width, int height) {
        SpriteRenderer.context = context;
        SpriteRenderer.surfaceView = surface;
        TextureRenderer.initShaders();
        SpriteRenderer.screenWidth = width;
        SpriteRenderer.screenHeight = height;


        batch = new TextureRenderer();

        // Scale factor: screen diagonal relative to the 320x480 design diagonal
        referenceSize = (float) Math.sqrt(320 * 320 + 480 * 480);
        float currentDiagonal = (float) Math.sqrt(screenWidth * screenWidth + screenHeight * screenHeight);
        // Example: a 640x960 screen has a diagonal of about 1153.8 against about 576.9, so
        // pixelScale is 2.
        pixelScale = (1.0f / referenceSize) * currentDiagonal;
        createFrameBuffer(86, width, height, true);
        QuadProgram.initProgram();
        ScreenLayout.setSize(width,height);
        TextShaderProgram.initProgram();
        QuadProgram.initProgram();

    }

    /**
     * ids.length must not exceed length, or the loop runs past the array. These renderers go only
     * into frameBufferById, so beginOffscreenPass and drawSprite do not see them.
     */
    public static void createFrameBuffers(int length, int[] ids)
    {
        frameBuffers = new TextureRenderer[length];

        for(int i = 0; i < ids.length; i++)
        {
            frameBuffers[i] = new TextureRenderer();
            frameBufferById.put(ids[i],frameBuffers[i]);
        }


    }

    /**
     * The renderer is registered only when its framebuffer is created; on failure nothing is
     * stored and false is returned. A successful call with an existing id replaces the earlier
     * renderer.
     */
    public static boolean createFrameBuffer(int id, int width, int height, boolean smooth) {
        boolean result = false;
        TextureRenderer renderer = new TextureRenderer();

        if (renderer.createFramebuffer(width, height, smooth)) {
            result = true;

            framebuffers.put(id, renderer);
        }



        return result;
    }

    /**
     * Clears designCoords and restores the design-size projection, so later draws skip the pixel
     * conversion.
     */
    public static void endDesignCoords() {


            designCoords = false;
            setProjection(designWidth, designHeight);


    }




    /**
     * Scales by designWidth over viewportWidth: design 320 and viewport 640 turn 100 into 50, and
     * designToPixelX reverses that. Before setViewportSize both sizes are 0 and every result is
     * NaN.
     */
    public static float pixelToDesignX(float x) {
        return (x * designWidth) / viewportWidth;
    }

    public static float pixelToDesignY(float y) {
        return (y * designHeight) / viewportHeight;
    }

    public static float designToPixelX(float x) {
        return (x / designWidth) * viewportWidth;
    }

    /**
     * Inverse of pixelToDesignY: with design 480 and viewport 960, 50 becomes 100.
     */
    public static float designToPixelY(float y) {
        return (y / designHeight) * viewportHeight;
    }

    /**
     * Does nothing if the id is already loaded. A missing asset or an undecodable file leaves the
     * id unregistered, so later draws with it do nothing. Density scaling is turned off so the
     * bitmap keeps the file's pixel size.
     */
    public static void loadTextureFromAsset(int id, String filename, boolean resample) {
        if (!textures.containsKey(id)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inScaled = false;
            options.inDensity = 0;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;


            InputStream istr = openAsset(filename);
            if (istr != null) {
                lastBitmap = BitmapFactory.decodeStream(istr, null, options);
                try { istr.close(); } catch (IOException e) { }
                if (lastBitmap != null) {
                    lastBitmap = Bitmap.createScaledBitmap(lastBitmap,
                            lastBitmap.getWidth(), lastBitmap.getHeight(), true);


                    TextureRenderer texRenderer = new TextureRenderer(false);



                    TextureRegion newRegion = new TextureRegion(texRenderer, lastBitmap, resample);
                    textures.put(id, newRegion);
                    // The offsets are zeroed after registration; drawRegion's 8 and 10 value
                    // layouts read them.
                    newRegion.offsetX = 0;
                    newRegion.offsetY = 0;

                }
            }
        }
    }

    /**
     * Same as loadTextureFromAsset but decodes an Android resource, whose id doubles as the
     * texture key.
     */
    public static void loadTextureFromResource(int id, boolean resample) {
        if (!textures.containsKey(id)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inScaled = false;
            options.inDensity = 0;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            lastBitmap = BitmapFactory.decodeResource(context.getResources(), id, options);
            lastBitmap = Bitmap.createScaledBitmap(lastBitmap, lastBitmap.getWidth(), lastBitmap.getHeight(), true);
            TextureRenderer texRenderer = new TextureRenderer(false);
            TextureRegion newRegion = new TextureRegion(texRenderer, lastBitmap, resample);
            textures.put(id, newRegion);

            newRegion.offsetX = 0;
            newRegion.offsetY = 0;
        }


    }

    /**
     * The descriptor is parsed and registered first, then the image is loaded under the same id,
     * so drawAtlasRegion finds both the entry map and the texture by imageId. A second call
     * replaces the atlas map but keeps the first texture, because the loader skips ids it already
     * holds.
     */
    public static void loadAtlas(int resId, String imageFile, String descriptorFile) {
        HashMap atlas = AtlasParser.parse(context,descriptorFile);
        atlasById.put(resId,atlas);
        loadTextureFromAsset(resId,imageFile,false);


    }

    /**
     * Prints the stack trace and returns null when the asset cannot be opened; the caller checks
     * for null.
     */
    private static InputStream openAsset(String filename) {
        InputStream istr = null;
        try {
            istr = context.getAssets().open(filename);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return istr;
    }

    /**
     * Returns the shared matrix array itself, so writes by the caller change the matrix
     * TextureRenderer uses.
     */
    public static float[] getTransform()
    {
        return TextureRenderer.mvpMatrix;
    }

    /**
     * Holds the most recently decoded bitmap between decoding and upload; both loaders share it.
     */
    private static Bitmap lastBitmap;

}
