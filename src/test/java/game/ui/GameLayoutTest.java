/*
 * Checks GameLayout's mapping from layout units to screen points, on the shared empty layout and
 * on one moved by setPosition.
 */
package game.ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GameLayoutTest {

    @Test
    public void mapsLayoutUnitsOntoItsPlace() {
        GameLayouts.initLayouts();
        // 260 units square, centred at 160, 240: its middle column 130 is x 160, its top y 110.
        assertEquals(160, GameLayouts.emptyLayout.scaleX(130), 1e-4f);
        assertEquals(200, GameLayouts.emptyLayout.scaleY(90), 1e-4f);
        // 200 layout units drawn 100x50, bottom left corner moved to 10, 20.
        GameLayout half = new GameLayout(0, "half", 100, 50, 0, 0, 200, 200, 0, 0);
        half.setPosition(10, 20, 0, 1);
        // The x scale is 100/200 = 0.5, so 10 + 50 = 60.
        assertEquals(60, half.scaleX(100), 1e-4f);
        // The y scale is 50/200 = 0.25; the top is 20 - 50 = -30, and -30 + 25 = -5.
        assertEquals(-5, half.scaleY(100), 1e-4f);
        assertEquals(25, half.scaleHeight(100), 1e-4f);
    }
}
