/*
 * Keeps one Context, which must be a GameActivity, for the whole process.
 */
package game.ui;

import android.content.Context;

import com.ralrozo.swipedcandy.GameActivity;

public class GameContextHolder {
    private final Context context;
    private final GameActivity activity;
    private static GameContextHolder instance = null;

    private GameContextHolder(Context ctx) {
        this.context = ctx;
        // The cast throws ClassCastException unless ctx is a GameActivity.
        this.activity = (GameActivity) ctx;
    }

    /**
     * Call getInstance first; until then instance is null and this throws NullPointerException.
     */
    public static Context getContext() {
        return instance.context;
    }

    public static GameActivity getActivity() {
        return instance.activity;
    }

    /**
     * Only the first call's ctx is kept. Later calls return the same holder and ignore their
     * argument.
     */
    public static GameContextHolder getInstance(Context ctx) {
        if (instance == null) {
            instance = new GameContextHolder(ctx);
        }
        return instance;
    }
}
