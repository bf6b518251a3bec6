package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.internal.ads.bf0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ads.FullScreenCallback;
import ads.LoadError;
import ads.LoadRequest;
import rewarded.RewardedLoadCallback;
import rewarded.RewardedVideo;

/** Loads a rewarded ad through RewardedAdTask and the ads stand-in. */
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
    public void loadsAndShows() {
        new RewardedAdTask(activity, "unit", new LoadRequest.Builder().build(), callback).run();
        assertEquals(1, events.size());
        RewardedVideo ad = (RewardedVideo) events.remove(0);
        assertNotNull(ad);

        ad.show(activity, reward -> events.add("reward " + reward.getAmount()));
        ad.setFullScreenContentCallback(new FullScreenCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                events.add("dismissed");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("reward 1", "dismissed"), events);
    }

    @Test
    public void illegalStateIsReported() {
        int before = bf0.c(activity).reports.size();
        new RewardedAdTask(activity, "", new LoadRequest.Builder().build(), callback).run();
        assertTrue(events.isEmpty());
        List<String> reports = bf0.c(activity).reports;
        assertEquals(before + 1, reports.size());
        assertTrue(reports.get(before).startsWith("RewardedAd.load: java.lang.IllegalStateException"));
    }
}
