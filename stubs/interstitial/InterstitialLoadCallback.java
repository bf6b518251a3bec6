// Stand-in for the Mobile Ads SDK's InterstitialAdLoadCallback.
package interstitial;

import ads.LoadError;

public abstract class InterstitialLoadCallback {
    public abstract void onAdLoaded(Interstitial ad);

    public abstract void onAdFailedToLoad(LoadError error);
}
