// Stands in for Google's User Messaging Platform (com.google.android.ump.UserMessagingPlatform),
// as GameActivity.requestConsent calls it. No consent server: this is a device where no consent
// form is required.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

/**
 * Lacks the library's showPrivacyOptionsForm and loadConsentForm.
 */
public class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation();
        }
        return consentInformation;
    }

    /** No form is required, so it is "dismissed" at once without an error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
