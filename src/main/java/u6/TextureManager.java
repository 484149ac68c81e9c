package u6;

/**
 * Keeps the screen size in pixels.
 */
public class TextureManager {
    private static int width, height;

    public static void setSize(int width, int height) {
        TextureManager.width = width;
        TextureManager.height = height;
    }
}
