// Stand-in for the consent service's form loader: the form loads, on the main thread, once consent information has
// been updated; before that the load fails with an invalid-operation error (code 3).
package consentimpl;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.consent.FormError;
import app.consent.UserMessagingPlatform;

public class ConsentFormLoader {
    private final SharedPreferences store;

    ConsentFormLoader(SharedPreferences store) {
        this.store = store;
    }

    public void load(UserMessagingPlatform.OnConsentFormLoadSuccessListener onSuccess,
                     UserMessagingPlatform.OnConsentFormLoadFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (store.getInt(StoredConsentInformation.STATUS, StoredConsentInformation.UNKNOWN)
                    == StoredConsentInformation.UNKNOWN) {
                onFailure.onConsentFormLoadFailure(new FormError(3,
                        "Consent information must be updated before a form is loaded."));
            } else {
                onSuccess.onConsentFormLoadSuccess(new StoredConsentForm(store));
            }
        });
    }
}
