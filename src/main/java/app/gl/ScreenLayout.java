/*
 * Holds the last width and height passed to setSize in static fields shared across the process.
 */
package app.gl;

/**
 * Keeps the screen size in pixels.
 */
public class ScreenLayout {
    private static int width, height;

    public static void setSize(int width, int height) {
        ScreenLayout.width = width;
        ScreenLayout.height = height;
    }
}
