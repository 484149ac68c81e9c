/*
 * Builds a plain-text ACTION_SEND intent that carries the app name and its Play Store page, and
 * launches it through a system chooser as a result request. The static showing flag records
 * whether the chooser is open. dismiss finishes the activity started under the same request code
 * and clears the flag.
 */
package game.ui;

import android.app.Activity;
import android.content.Intent;

/**
 * The share sheet opened from the exit dialog's share button; Back in GameActivity dismisses it.
 */
public class ShareHelper {
    /**
     * Static, so every instance shares it. show sets it and dismiss clears it, and nothing here
     * clears it if the chooser closes some other way.
     */
    public static boolean showing;
    /**
     * finishActivity can only close the chooser if it gets the same request code that show passed
     * to startActivityForResult.
     */
    private static final int REQUEST_SHARE = 9005;
    private final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /** Opens the system chooser to send a line about the game and its store page. */
    public void show() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivityForResult(Intent.createChooser(send, null), REQUEST_SHARE);
        showing = true;
    }

    public void dismiss() {
        activity.finishActivity(REQUEST_SHARE);
        showing = false;
    }
}
