/*
 * Draws rectangles of a texture through one GL program. Its handles and matrix are static, so all
 * instances share them, and initShaders must run on the GL thread before any draw. Every public
 * draw call reduces to drawQuad. drawQuad rewrites the instance's vertex and uv buffers, binds the
 * texture to unit 0 and issues a four-vertex triangle strip with the current mvpMatrix and alpha.
 * The projection setters and the pivot rotation edit mvpMatrix in place, so they affect every
 * later draw.
 */
package app.gl;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.gltext.ShaderUtils;

/**
 * Draws textured quads with one shared program and projection. An instance owns at most one
 * texture (a framebuffer's colour texture, or a bitmap uploaded by TextureRegion) and, unless
 * built with false, the buffers its quads are drawn from.
 */
public class TextureRenderer {
    /**
     * Projection times model transform, read by the shaders of every draw. The array is never
     * replaced, so holders of getTransform see every change.
     */
    public static final float[] mvpMatrix = new float[16];
    private static final float[] savedMatrix = new float[16];

    /**
     * Filled by initShaders and shared by every instance; they hold 0 until that call has run.
     */
    private static int program;
    private static int positionAttrib;
    private static int texCoordAttrib;
    private static int mvpUniform;
    private static int textureUniform;
    private static int alphaUniform;

    /**
     * Set only by createFramebuffer; a renderer that never made one keeps 0 here.
     */
    public final int[] framebufferId = new int[1];
    /**
     * Package-private so TextureRegion can read the id that createTexture generated.
     */
    final int[] textureId = new int[1];
    /**
     * Null for renderers built with false, so only renderers built for drawing may call the draw
     * methods.
     */
    private FloatBuffer vertices;
    private FloatBuffer texCoords;

    public TextureRenderer() {
        this(true);
    }

    /**
     * A renderer built with false only holds a texture and cannot draw.
     */
    public TextureRenderer(boolean drawing) {
        if (drawing) {
            // Four corners of two floats at 4 bytes each give 8 * 4 = 32 bytes; GL needs native
            // byte order to read a direct buffer.
            vertices = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            texCoords = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
    }

    public static void initShaders() {
        String vertexShader =
                "uniform mat4 u_mvp;" +
                "attribute vec4 a_position;" +
                "attribute vec2 a_texCoord;" +
                "varying vec2 v_texCoord;" +
                "void main() {" +
                "  gl_Position = u_mvp * a_position;" +
                "  v_texCoord = a_texCoord;" +
                "}";
        // Textures are premultiplied, so alpha scales all four channels.
        String fragmentShader =
                "precision mediump float;" +
                "varying vec2 v_texCoord;" +
                "uniform sampler2D u_texture;" +
                "uniform float u_alpha;" +
                "void main() {" +
                "  gl_FragColor = texture2D(u_texture, v_texCoord) * u_alpha;" +
                "}";
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, ShaderUtils.compileShader(GLES20.GL_VERTEX_SHADER, vertexShader));
        GLES20.glAttachShader(program, ShaderUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
        GLES20.glLinkProgram(program);
        positionAttrib = GLES20.glGetAttribLocation(program, "a_position");
        texCoordAttrib = GLES20.glGetAttribLocation(program, "a_texCoord");
        mvpUniform = GLES20.glGetUniformLocation(program, "u_mvp");
        textureUniform = GLES20.glGetUniformLocation(program, "u_texture");
        alphaUniform = GLES20.glGetUniformLocation(program, "u_alpha");
    }

    /**
     * y grows downwards from the top edge, as on the screen.
     */
    public static void setOrthoFlipped(float width, float height) {
        // Bottom is height and top is 0, so y = 0 maps to the top of the viewport; with 320x480
        // the point (0, 480) lands at the bottom-left corner.
        Matrix.orthoM(mvpMatrix, 0, 0, width, height, 0, -1, 1);
    }

    /**
     * y grows upwards from the bottom edge. Drawing into a framebuffer this way stores its rows
     * top row first, as uploaded bitmaps are, so its texture draws upright on the screen.
     */
    public static void setOrthoView(float width, float height) {
        Matrix.orthoM(mvpMatrix, 0, 0, width, 0, height, -1, 1);
    }

    public static void rotateAroundPivot(float x, float y, float z, float angle, float axisX, float axisY, float axisZ) {
        // Translate, rotate, translate back: points are moved by minus the pivot, turned, then
        // moved back, so the pivot itself stays put. The change lasts until mvpMatrix is set again
        // or restored.
        Matrix.translateM(mvpMatrix, 0, x, y, z);
        Matrix.rotateM(mvpMatrix, 0, angle, axisX, axisY, axisZ);
        Matrix.translateM(mvpMatrix, 0, -x, -y, -z);
    }

    /**
     * One slot: a save replaces the previous one.
     */
    public static void saveMatrix() {
        System.arraycopy(mvpMatrix, 0, savedMatrix, 0, 16);
    }

    public static void restoreMatrix() {
        System.arraycopy(savedMatrix, 0, mvpMatrix, 0, 16);
    }

    /**
     * Generates this renderer's texture and leaves it bound; smooth picks linear over nearest
     * filtering.
     */
    void createTexture(boolean smooth) {
        int filter = smooth ? GLES20.GL_LINEAR : GLES20.GL_NEAREST;
        GLES20.glGenTextures(1, textureId, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter);
        // Clamp-to-edge on both axes stops edge texels from sampling the opposite side; GLES 2.0
        // also requires it for textures whose sides are not powers of two.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    /**
     * Makes a framebuffer with a width x height colour texture. Returns false when GL reports it
     * incomplete.
     */
    public boolean createFramebuffer(int width, int height, boolean smooth) {
        createTexture(smooth);
        // A null pixel pointer allocates width x height RGBA storage with undefined contents, for
        // the framebuffer to draw into.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glGenFramebuffers(1, framebufferId, 0);
        // The attach and the status check below both act on the framebuffer that is currently
        // bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureId[0], 0);
        boolean complete = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE;
        // Rebinds the default framebuffer whatever the result, so later drawing goes to the
        // screen.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return complete;
    }

    /**
     * Draws this framebuffer's texture; u, v is the corner and uw, vh the span of the part drawn.
     */
    public void drawFramebuffer(float x, float y, float width, float height, float u, float v, float uw, float vh, float alpha) {
        // Reuses the general path with this renderer's own texture id.
        drawTexture(textureId[0], x, y, width, height, u, v, uw, vh, alpha);
    }

    public void drawFramebufferTexture(float x, float y, float width, float height, float alpha) {
        // The whole texture: uv from (0, 0) to (1, 1).
        drawFramebuffer(x, y, width, height, 0, 0, 1, 1, alpha);
    }

    /**
     * Draws the texture part from u, v spanning uw, vh into the rectangle at x, y (top left).
     */
    public void drawTexture(int texture, float x, float y, float width, float height, float u, float v, float uw, float vh, float alpha) {
        // Turns corner and span into the two corner uvs drawQuad takes; for example u = 0.25 and
        // uw = 0.5 give u0 = 0.25 and u1 = 0.75.
        drawQuad(texture, 0, x, y, width, height, u, v, u + uw, v + vh, alpha);
    }

    public void drawTexturedRect(int texture, float x, float y, float width, float height, float u, float v, float uw, float vh, float alpha) {
        drawTexture(texture, x, y, width, height, u, v, uw, vh, alpha);
    }

    /**
     * For a texture whose rows run bottom row first: v is mirrored, so the part still draws
     * upright.
     */
    public void drawMaskedRect(int texture, float x, float y, float width, float height, float u, float v, float uw, float vh, float alpha) {
        // Example: v = 0.2 and vh = 0.3 give v0 = 0.8 and v1 = 0.5, so the top corners sample 0.8
        // and the bottom corners sample 0.5.
        drawQuad(texture, 0, x, y, width, height, u, 1 - v, u + uw, 1 - v - vh, alpha);
    }

    public void drawMaskedRectFlipped(int texture, float x, float y, float width, float height, float u, float v, float uw, float vh, float alpha) {
        drawMaskedRect(texture, x, y, width, height, u, v, uw, vh, alpha);
    }

    /**
     * Turns the quad by angle degrees about its centre; flip mirrors it left to right. u1, v1 is
     * the end corner of the texture part.
     */
    public void drawRotatedTexture(int texture, float angle, boolean flip, float x, float y, float width, float height, float u0, float v0, float u1, float v1, float alpha) {
        if (flip) {
            // Swapping u0 and u1 sends the left texture edge to the right corners, which mirrors
            // the image while leaving the rotation unchanged.
            drawQuad(texture, angle, x, y, width, height, u1, v0, u0, v1, alpha);
        } else {
            drawQuad(texture, angle, x, y, width, height, u0, v0, u1, v1, alpha);
        }
    }

    /**
     * drawRotatedTexture with the span uw, vh and v mirrored as in drawMaskedRect.
     */
    public void drawMaskedRotated(int texture, float angle, boolean flip, float x, float y, float width, float height, float u, float v, float uw, float vh, float alpha) {
        drawRotatedTexture(texture, angle, flip, x, y, width, height, u, 1 - v, u + uw, 1 - v - vh, alpha);
    }

    /**
     * Corners go in the order top left, top right, bottom left, bottom right, drawn as a strip.
     */
    private void drawQuad(int texture, float angle, float x, float y, float width, float height, float u0, float v0, float u1, float v1, float alpha) {
        // The rotation happens about the quad's centre, so corners are built relative to (cx, cy).
        float cx = x + width / 2;
        float cy = y + height / 2;
        // Under setOrthoFlipped's downward y, a positive angle turns the quad clockwise on screen.
        float cos = (float) Math.cos(Math.toRadians(angle));
        float sin = (float) Math.sin(Math.toRadians(angle));
        // With y growing downward, -height / 2 is the top edge; under setOrthoView the same
        // offsets put that edge at the bottom.
        float[] corners = {-width / 2, -height / 2, width / 2, -height / 2, -width / 2, height / 2, width / 2, height / 2};
        for (int i = 0; i < 8; i += 2) {
            // Absolute put leaves the buffer position at 0, where glVertexAttribPointer reads.
            // Example: width 100 and height 50 at (0, 0) with angle 0 give cx = 50, cy = 25 and
            // corners (0, 0), (100, 0), (0, 50), (100, 50).
            vertices.put(i, cx + corners[i] * cos - corners[i + 1] * sin);
            vertices.put(i + 1, cy + corners[i] * sin + corners[i + 1] * cos);
        }
        // The relative bulk put moves the position to 8; position(0) rewinds it so GL reads from
        // the first uv.
        texCoords.put(new float[]{u0, v0, u1, v0, u0, v1, u1, v1}).position(0);

        // Program, texture unit, attribute pointers and uniforms are set on every call, so each
        // quad does not depend on the previous draw for these.
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glEnableVertexAttribArray(positionAttrib);
        GLES20.glEnableVertexAttribArray(texCoordAttrib);
        // The matrix is read at draw time, so changes to mvpMatrix between draws affect only later
        // quads.
        GLES20.glUniformMatrix4fv(mvpUniform, 1, false, mvpMatrix, 0);
        // Sampler unit 0 matches the glActiveTexture call above.
        GLES20.glUniform1i(textureUniform, 0);
        GLES20.glUniform1f(alphaUniform, alpha);
        // Four vertices as a strip form two triangles: top left, top right, bottom left, then top
        // right, bottom left, bottom right.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
