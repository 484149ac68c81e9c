package app.consent;

import android.app.Activity;

/** Interface for a consent manager that handles requests for consent information. */
public interface ConsentManager {

  /** Constants for consent status. */
  enum ConsentStatus {
    UNKNOWN,

    NOT_REQUIRED,

    REQUIRED;
  }

  /**
   * Requests an update of the consent information with the given request parameters. The second
   * listener receives a ConsentError.
   */
  void requestConsent(
      Activity activity,
      MathUtils consentInfo,
      OnFormDismissListener onFormDismissed,
      OnInfoUpdateListener infoUpdateFailureListener);

  /** Returns whether ads can be requested. */
  boolean canRequestAds();

  /** Returns the current consent status of the user. */
  ConsentStatus getStatus();

  /** A listener without arguments, passed to requestConsent. */
  interface OnFormDismissListener {
    /**
     * Takes no arguments, so it only signals that the form was dismissed, not the outcome.
     */
    void onFormDismissed();
  }

  /** A listener that receives a ConsentError, passed to requestConsent. */
  interface OnInfoUpdateListener {
    /**
     * Passed as the last argument of requestConsent.
     */
    void onInfoUpdated(ConsentError consentError);
  }
}
