/*
 * Wraps one rewarded ad load as a Runnable. The constructor stores the context, ad unit id,
 * request and listener, and run hands them to th0 when it executes.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.bf0;
import com.google.android.gms.internal.ads.th0;

import advertising.AdRequest;

public final class RewardedAdTask implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdRequest adRequest;
    public final RewardedAdLoadListener listener;
    @Override
    public final void run() {
        try {
            // adRequest.a() is evaluated when run executes, not when the task is built.
            new th0(context, adUnitId).e(adRequest.a(), listener);
        } catch (IllegalStateException e) {
            // An IllegalStateException from the load is caught here and passed to bf0 with the tag
            // RewardedAd.load, so it does not leave run.
            bf0.c(context).a(e, "RewardedAd.load");
        }
    }
    public RewardedAdTask(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.listener = listener;
    }
}
