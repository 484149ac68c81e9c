/*
 * Robolectric shadow of GLES20 that collects the float arrays passed to glVertexAttribPointer and,
 * at each glDrawArrays, saves them as one draw, so a test can read back the positions and uvs of a
 * quad.
 */
package app.gl;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * Test shadow: GL draws nothing here, so this keeps the attribute arrays each draw hands to GL
 * (positions first, then texture coordinates).
 */
@Implements(GLES20.class)
public class RecordingGLES20 extends ShadowGLES20 {
    /**
     * Static and never cleared, so draws from earlier tests stay in the list; lastDraw only reads
     * the newest.
     */
    public static final List<float[][]> draws = new ArrayList<>();
    private static final List<float[]> arrays = new ArrayList<>();

    @Implementation
    protected static void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, Buffer data) {
        // duplicate leaves the caller's buffer position as it was, and remaining copies from that
        // position to the limit.
        FloatBuffer copy = ((FloatBuffer) data).duplicate();
        float[] values = new float[copy.remaining()];
        copy.get(values);
        // The cast expects float data, and any other buffer type throws.
        arrays.add(values);
    }

    @Implementation
    protected static void glDrawArrays(int mode, int first, int count) {
        // Saves the arrays gathered since the previous draw, in the order they were set, then
        // clears them for the next draw.
        draws.add(arrays.toArray(new float[0][]));
        arrays.clear();
    }

    public static float[][] lastDraw() {
        // Throws if nothing has been drawn yet.
        return draws.get(draws.size() - 1);
    }
}
