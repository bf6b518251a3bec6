// Stand-in for the consent service's (UMP's) internal component: consent state for an app lives in its preferences
// file "consentimpl", so it outlasts the session, as the real service's stored consent does.
package consentimpl;

import android.content.Context;
import android.content.SharedPreferences;

import app.consent.ConsentInformation;

public class ConsentComponent {
    private final SharedPreferences store;

    private ConsentComponent(Context context) {
        store = context.getApplicationContext().getSharedPreferences("consentimpl", Context.MODE_PRIVATE);
    }

    public static ConsentComponent get(Context context) {
        return new ConsentComponent(context);
    }

    public ConsentInformation getConsentInformation() {
        return new StoredConsentInformation(store);
    }

    public ConsentFormLoader getFormLoader() {
        return new ConsentFormLoader(store);
    }
}
