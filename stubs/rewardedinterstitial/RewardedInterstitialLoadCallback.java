// Stand-in for the Mobile Ads SDK's RewardedInterstitialAdLoadCallback.
package rewardedinterstitial;

import ads.LoadError;

public abstract class RewardedInterstitialLoadCallback {
    public abstract void onAdLoaded(RewardedInterstitial ad);

    public abstract void onAdFailedToLoad(LoadError error);
}
