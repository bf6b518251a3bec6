// Stand-in for the Mobile Ads SDK's internal rewarded-ad loader (what RewardedAd.load runs): the load succeeds without
// network; with no ad unit id it throws IllegalStateException.
package com.google.android.gms.internal.ads;

import android.content.Context;

import advertising.AdRequest;
import app.ads.RewardedAdLoadListener;
import rewarded.RewardedVideo;

public class th0 {
    private final String adUnitId;

    public th0(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void e(AdRequest request, RewardedAdLoadListener listener) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            throw new IllegalStateException("The ad unit ID is missing.");
        }
        listener.onAdLoaded(new RewardedVideo());
    }
}
