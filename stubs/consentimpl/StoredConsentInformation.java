// Stand-in for the consent service's ConsentInformation: without network, an update finds that consent is required
// unless it was already given; ads may be requested once it is given.
package consentimpl;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.consent.ConsentInformation;
import app.consent.RequestParameters;

public class StoredConsentInformation implements ConsentInformation {
    static final String STATUS = "status";
    static final int UNKNOWN = 0;
    static final int REQUIRED = 2;
    static final int OBTAINED = 3;

    private final SharedPreferences store;

    StoredConsentInformation(SharedPreferences store) {
        this.store = store;
    }

    @Override
    public boolean canRequestAds() {
        return store.getInt(STATUS, UNKNOWN) == OBTAINED;
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity, RequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        if (!canRequestAds()) {
            store.edit().putInt(STATUS, REQUIRED).apply();
        }
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }
}
