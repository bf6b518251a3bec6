// Stand-in for the consent service's form: showing it stands for the user giving consent and closing it; the consent
// is stored and the dismissed listener hears a null error, on the main thread.
package consentimpl;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.consent.ConsentForm;

public class StoredConsentForm implements ConsentForm {
    private final SharedPreferences store;

    StoredConsentForm(SharedPreferences store) {
        this.store = store;
    }

    @Override
    public void show(Activity activity, OnConsentFormDismissedListener onConsentFormDismissedListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            store.edit().putInt(StoredConsentInformation.STATUS, StoredConsentInformation.OBTAINED).apply();
            onConsentFormDismissedListener.onConsentFormDismissed(null);
        });
    }
}
