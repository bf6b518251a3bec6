package app.ads;

import ads.LoadError;
import rewarded.RewardedVideo;

/**
 * Hears the outcome of a rewarded ad load: the loaded ad, or the reason it failed.
 */
public abstract class RewardedAdLoadListener {
    public abstract void onAdLoaded(RewardedVideo ad);

    public abstract void onAdFailedToLoad(LoadError error);
}
