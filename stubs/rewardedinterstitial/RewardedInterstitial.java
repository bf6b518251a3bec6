// Stand-in for the Mobile Ads SDK's RewardedInterstitialAd: a load succeeds without network and is delivered on the
// main thread; show gives the reward, then runs the close callbacks (see ads.FullScreenAd).
package rewardedinterstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.FullScreenAd;
import ads.LoadRequest;
import ads.RewardListener;

public class RewardedInterstitial extends FullScreenAd {
    public static void load(Context context, String adUnitId, LoadRequest request,
                            RewardedInterstitialLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new RewardedInterstitial()));
    }

    public void show(Activity activity, RewardListener rewardListener) {
        showAndClose(rewardListener);
    }
}
