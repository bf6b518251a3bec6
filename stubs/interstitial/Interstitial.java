// Stand-in for the Mobile Ads SDK's InterstitialAd: a load succeeds without network and is delivered on the main
// thread; show runs the close callbacks (see ads.FullScreenAd).
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.FullScreenAd;
import ads.LoadRequest;

public class Interstitial extends FullScreenAd {
    public static void load(Context context, String adUnitId, LoadRequest request, InterstitialLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new Interstitial()));
    }

    public void show(Activity activity) {
        showAndClose(null);
    }
}
