/*
 * Holds two shared GameLayout presets. Both stay null until initLayouts() creates them, and each
 * later call replaces both with new objects.
 */
package game.ui;

public class GameLayouts {
    public static GameLayout emptyLayout;
    public static GameLayout defaultLayout;

    public static void initLayouts() {
        emptyLayout = new GameLayout(1000, "empty", 260.0f, 260.0f, 160.0f, 240.0f, 260.0f, 260.0f, 300.0f, 300.0f);
        defaultLayout = new GameLayout(GameConstants.defaultLayoutResource, "default", 320.0f, 152.0f, 160.0f, 240.0f, 320.0f, 152.0f, 320.0f, 320.0f);
    }
}
