/*
 * Turns an activity's window full screen with no title bar. requestWindowFeature has to be called
 * before the content is set, which is why prepare runs before super.onCreate.
 */
package startup;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public abstract class ActivityStartup {

    /** Before super.onCreate: no title bar, full screen. */
    public static void prepare(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Passing FLAG_FULLSCREEN as both the value and the mask turns that flag on and leaves
        // every other window flag as it was.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
