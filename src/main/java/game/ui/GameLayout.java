/*
 * Converts points and sizes from a panel's own layout units into design units. scaleWidth and
 * scaleHeight multiply by the ratio of the drawn size to the layout size. scaleX and scaleY then
 * add the panel's lower edge, found by moving back from x, y by the anchor fraction of the drawn
 * size. Because setPosition replaces the anchor as well as the position, every later conversion
 * shifts with it.
 */
package game.ui;

/**
 * A panel drawn width x height design units large, whose contents are placed in its own
 * layoutWidth x layoutHeight units. Its anchor point (anchorX, anchorY as fractions of the size,
 * the centre until setPosition) sits at x, y.
 */
public class GameLayout {
    private final float width, height, layoutWidth, layoutHeight;
    private float x, y;
    private float anchorX = 0.5f, anchorY = 0.5f;

    /**
     * The id, the name and the last pair are not read in this version.
     */
    public GameLayout(int id, String name, float width, float height, float x, float y,
                      float layoutWidth, float layoutHeight, float maxWidth, float maxHeight) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        this.layoutWidth = layoutWidth;
        this.layoutHeight = layoutHeight;
    }

    public void setPosition(float x, float y, float anchorX, float anchorY) {
        this.x = x;
        this.y = y;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    /**
     * Layout units to design units: the 260-unit empty layout centred at 160, 240 maps x 130 to
     * 160.
     */
    public float scaleX(float x) {
        return this.x - anchorX * width + scaleWidth(x);
    }

    public float scaleY(float y) {
        // Uses the same rule as scaleX, applied to the height and anchorY.
        return this.y - anchorY * height + scaleHeight(y);
    }

    public float scaleWidth(float w) {
        // Example: width 200, layoutWidth 100, x 160 and anchor 0.5 give scaleX(10) = 160 - 100 +
        // 20 = 80.
        return w * width / layoutWidth;
    }

    public float scaleHeight(float h) {
        return h * height / layoutHeight;
    }
}
