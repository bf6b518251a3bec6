package app.consent;

import android.app.Activity;

/**
 * A loaded consent form. show displays it; the listener hears when the user closes it, with null or the error.
 */
public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener onConsentFormDismissedListener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
