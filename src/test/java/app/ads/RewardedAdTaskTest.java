/*
 * Runs RewardedAdTask directly under Robolectric and records what reaches a shared load callback:
 * the loaded ad, or the failure's message. One test checks that a normal load gives exactly one
 * event, a RewardedVideo. The other checks that an empty unit string gives no callback at all and
 * instead adds one report starting with the IllegalStateException from RewardedAd.load.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.internal.ads.bf0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ads.LoadError;
import ads.LoadRequest;
import rewarded.RewardedLoadCallback;
import rewarded.RewardedVideo;

/** Rewarded ad loads through RewardedAdTask and the ads stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdTaskTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> events = new ArrayList<>();
    private final RewardedLoadCallback callback = new RewardedLoadCallback() {
        @Override
        public void onAdLoaded(RewardedVideo ad) {
            events.add(ad);
        }

        @Override
        public void onAdFailedToLoad(LoadError error) {
            events.add(error.getMessage());
        }
    };

    @Test
    public void loadHandsTheAdToTheListener() {
        new RewardedAdTask(activity, "unit", new LoadRequest.Builder().build(), callback).run();
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof RewardedVideo);
    }

    @Test
    public void illegalStateIsReported() {
        // The list may already hold entries, so only its growth from this count is checked, and
        // the new entry is read at index before.
        int before = bf0.c(activity).reports.size();
        new RewardedAdTask(activity, "", new LoadRequest.Builder().build(), callback).run();
        assertTrue(events.isEmpty());
        List<String> reports = bf0.c(activity).reports;
        assertEquals(before + 1, reports.size());
        assertTrue(reports.get(before).startsWith("RewardedAd.load: java.lang.IllegalStateException"));
    }
}
