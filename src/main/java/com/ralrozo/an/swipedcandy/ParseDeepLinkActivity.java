/*
 * Receives an incoming deep link, reads its id through PlusShare, starts GameActivity and then
 * closes itself.
 */
package com.ralrozo.an.swipedcandy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralrozo.swipedcandy.GameActivity;

public class ParseDeepLinkActivity extends Activity {

    public static String scheme = "swipedcandy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If this is a deep link, fetch the deep link data
        String target = com.google.android.gms.plus.PlusShare.getDeepLinkId(getIntent());
        System.out.println("seldeep"+target);
        Intent parseIntent = resolveIntent(target);
        if (parseIntent != null) {
            startActivity(parseIntent);
        }
        // The activity finishes even if nothing was started, so it never stays on the back stack.
        finish();
    }

    /**
     * Both branches target GameActivity, so the returned intent is the same whether or not the
     * link matches the scheme; a null link takes the else branch.
     */
    private Intent resolveIntent(String targetLink) {
        Intent intent = new Intent();
        if (scheme.equalsIgnoreCase(targetLink)) {
            intent.setClass(getApplicationContext(),
                    GameActivity.class);
        }
        else {
            // Send the user to your app's main page
        	intent.setClass(getApplicationContext(),
                    GameActivity.class);
        }
        return intent;
    }
}
