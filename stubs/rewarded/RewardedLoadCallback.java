// Stand-in for the Mobile Ads SDK's RewardedAdLoadCallback, which the SDK's own load task names
// app.ads.RewardedAdLoadListener.
package rewarded;

import app.ads.RewardedAdLoadListener;

public abstract class RewardedLoadCallback extends RewardedAdLoadListener {
}
