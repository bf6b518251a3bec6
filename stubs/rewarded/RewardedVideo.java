// Stand-in for the Mobile Ads SDK's RewardedAd: load posts the SDK's load task (app.ads.RewardedAdTask) to the main
// thread; show gives the reward, then runs the close callbacks (see ads.FullScreenAd).
package rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.FullScreenAd;
import ads.LoadRequest;
import ads.RewardListener;
import app.ads.RewardedAdTask;

public class RewardedVideo extends FullScreenAd {
    public static void load(Context context, String adUnitId, LoadRequest request, RewardedLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new RewardedAdTask(context, adUnitId, request, callback));
    }

    public void show(Activity activity, RewardListener rewardListener) {
        showAndClose(rewardListener);
    }
}
