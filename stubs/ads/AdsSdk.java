// Stand-in for the Mobile Ads SDK's MobileAds: initialisation needs no network and completes on the main thread.
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import initialization.InitStatus;
import initialization.InitializationListener;

public class AdsSdk {
    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitStatus() {
        }));
    }
}
