/*
 * Gives the app its consent entry points, both resolved through ConsentComponent for the given
 * context. getConsentInformation returns that component's consent state. loadAndShowConsentForm
 * consults that state first: when ads may already be requested, no form is loaded. Otherwise the
 * form loader runs, and both its outcomes end at the caller's dismissed listener.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import consentimpl.ConsentComponent;
import consentimpl.ConsentFormLoader;
import consentimpl.ShowFormOnLoadListener;
import consentimpl.ThreadChecks;

public final class UserMessagingPlatform {
    public static void loadAndShowConsentForm(
            @RecentlyNonNull final Activity activity,
            @RecentlyNonNull final ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
        if (ConsentComponent.get(activity).getConsentInformation().canRequestAds()) {
            // A null argument means the flow finished without an error, delivered through the same
            // listener as a real dismissal.
            onConsentFormDismissedListener.onConsentFormDismissed(null);
            return;
        }
        ConsentFormLoader formLoader = ConsentComponent.get(activity).getFormLoader();
        ThreadChecks.ensureMainThread();
        // The form is shown once loaded; a load failure goes to the dismissed listener
        formLoader.load(
                new ShowFormOnLoadListener(activity, onConsentFormDismissedListener),
                onConsentFormDismissedListener::onConsentFormDismissed);
    }

    @RecentlyNonNull
    public static ConsentInformation getConsentInformation(@RecentlyNonNull Context context) {
        return ConsentComponent.get(context).getConsentInformation();
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(@RecentlyNonNull ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(@RecentlyNonNull FormError formError);
    }
}
