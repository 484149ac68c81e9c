package app.consent;

import android.app.Activity;
import android.content.Context;

import app.consent.internal.ConsentComponent;
import app.consent.internal.ConsentFormLoader;
import app.consent.internal.FormPreconditions;
import app.consent.internal.ShowFormCallback;

/** A helper class to make it easier to request consent information and show the consent form. */
public abstract class ConsentHelper {

  /**
   * Returns the instance of ConsentManager.
   */
  public static ConsentManager getConsentManager(Context context) {
    // The component is looked up again for the given context on each call.
    return ConsentComponent.get(context).getConsentManager();
  }

  /**
   * Loads the consent form unless ads can already be requested, in which case the listener is
   * called with null right away. Load errors are passed to the listener.
   */
  public static void loadConsentForm(
      Activity activity, ConsentForm.OnFormResultListener formResultListener) {
    // Check if the consent form should be shown.
    if (!ConsentComponent.get(activity).getConsentManager().canRequestAds()) {
      // Loads a consent form.
      ConsentFormLoader consentFormLoader = ConsentComponent.get(activity).getFormLoader();
      // Runs before load, so the check comes ahead of any form request.
      FormPreconditions.check();
      // One listener serves both paths: ShowFormCallback gets it for the show result, and the
      // method reference forwards load errors to onResult.
      consentFormLoader.load(new ShowFormCallback(activity, formResultListener),
          formResultListener::onResult);
    } else {
      // Null here means no form was needed, so listeners must accept a null result.
      formResultListener.onResult(null);
    }
  }

  /**
   * Shows the privacy options form. The listener receives the result, which may be null.
   */
  public static void showPrivacyOptions(
      Activity activity, ConsentForm.OnFormResultListener formResultListener) {
    // No canRequestAds check here; the privacy options form is requested unconditionally.
    ConsentFormLoader consentFormLoader = ConsentComponent.get(activity).getFormLoader();
    consentFormLoader.showPrivacyOptions(activity, formResultListener);
  }

  /** A listener that receives a ConsentError. */
  public interface OnConsentInfoListener {

    /** Called with the result of requesting consent information. */
    void onInfoUpdated(ConsentError consentError);
  }

  /** A listener to be notified when a {@link ConsentForm} is loaded. */
  public interface OnConsentFormLoadListener {

    /**
     * Called with the loaded {@link ConsentForm}.
     */
    void onConsentFormLoaded(ConsentForm consentForm);
  }
}
