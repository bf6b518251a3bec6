// Stand-in for the Mobile Ads SDK's OnUserEarnedRewardListener.
package ads;

import rewardedinterstitial.Reward;

public interface RewardListener {
    void onUserEarnedReward(Reward reward);
}
