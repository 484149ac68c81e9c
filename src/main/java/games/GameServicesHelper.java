/*
 * Stores game services settings for an activity: an id string, an enabled flag and a Listener.
 * Each setter only records its value, and nothing in this class reads the values back or calls the
 * listener.
 */
package games;

import android.app.Activity;

/**
 * Play Games setup for GameActivity: the game services id, whether the services are on, and the
 * listener that opens the leaderboards and achievements screens.
 */
public class GameServicesHelper {

    public interface Listener {
        void showLeaderboard();

        void showAchievements();
    }

    private final Activity activity;
    private String gameServicesId;
    private boolean enabled;
    private Listener listener;

    public GameServicesHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The activity passed here is ignored; the one given to the constructor stays in the field.
     */
    public void setup(Activity activity, String gameServicesId) {
        this.gameServicesId = gameServicesId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
