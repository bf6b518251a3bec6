// Stand-in for the consent service's listener that shows a consent form as soon as it is loaded.
package consentimpl;

import android.app.Activity;

import app.consent.ConsentForm;
import app.consent.UserMessagingPlatform;

public class ShowFormOnLoadListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    private final Activity activity;
    private final ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener;

    public ShowFormOnLoadListener(Activity activity,
                                  ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
        this.activity = activity;
        this.onConsentFormDismissedListener = onConsentFormDismissedListener;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        consentForm.show(activity, onConsentFormDismissedListener);
    }
}
