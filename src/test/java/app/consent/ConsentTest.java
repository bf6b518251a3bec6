/*
 * Drives UserMessagingPlatform and ConsentInformation under Robolectric, logging each listener
 * call into events. The first test follows the normal order, an info update and then the form, and
 * checks that ads are allowed afterwards, also through a fresh getConsentInformation call. The
 * second test shows the form with no update and expects error code 3, with ads still not allowed.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The consent flow as AndroidLauncher.initConsent runs it, through the consent-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    /**
     * Turns the dismissed listener's argument into one event: null means the form closed without
     * error; otherwise the code is logged, as in "error 3".
     */
    private void dismissed(FormError error) {
        events.add(error == null ? "dismissed" : "error " + error.getErrorCode());
    }

    @Test
    public void updateThenFormThenAdsAllowed() {
        ConsentInformation info = UserMessagingPlatform.getConsentInformation(activity);
        assertFalse(info.canRequestAds());
        RequestParameters params = new RequestParameters.Builder().setTagForUnderAge(false).build();
        info.requestConsentInfoUpdate(activity, params, () -> {
            events.add("updated");
            UserMessagingPlatform.loadAndShowConsentForm(activity, this::dismissed);
        }, error -> events.add("update failed"));
        // Idling the main looper runs any queued main-thread work, so the update callback and the
        // form's listener have both fired before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("updated", "dismissed"), events);
        assertTrue(info.canRequestAds());
        assertTrue(UserMessagingPlatform.getConsentInformation(activity).canRequestAds());

        // Ads already allowed: the listener is called at once with a null error.
        events.clear();
        UserMessagingPlatform.loadAndShowConsentForm(activity, this::dismissed);
        assertEquals(List.of("dismissed"), events);
    }

    @Test
    public void formErrorGoesToListener() {
        // No update yet: the form cannot be loaded, and the error reaches the dismissed listener.
        UserMessagingPlatform.loadAndShowConsentForm(activity, this::dismissed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("error 3"), events);
        assertFalse(UserMessagingPlatform.getConsentInformation(activity).canRequestAds());
    }
}
