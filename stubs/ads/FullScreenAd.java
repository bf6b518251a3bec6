// Stand-in for what the Mobile Ads SDK's full-screen ads share: showing one runs, on the main thread, what a real ad
// runs when the user closes it (the reward first, for rewarded kinds, then the dismissal callback).
package ads;

import android.os.Handler;
import android.os.Looper;

import rewardedinterstitial.Reward;

public abstract class FullScreenAd {
    private FullScreenCallback callback;

    public void setFullScreenContentCallback(FullScreenCallback callback) {
        this.callback = callback;
    }

    protected void showAndClose(RewardListener rewardListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(Reward.of(1, "reward"));
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
