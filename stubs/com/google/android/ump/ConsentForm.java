// Stands in for com.google.android.ump.ConsentForm: only its dismissed listener is used
// (GameActivity.requestConsent).
package com.google.android.ump;

/**
 * Lacks the library's show method.
 */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
