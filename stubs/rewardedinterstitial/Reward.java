// Stand-in for the Mobile Ads SDK's RewardItem.
package rewardedinterstitial;

public interface Reward {
    int getAmount();

    String getType();

    /**
     * RewardItem has no such factory method.
     */
    static Reward of(int amount, String type) {
        return new Reward() {
            @Override
            public int getAmount() {
                return amount;
            }

            @Override
            public String getType() {
                return type;
            }
        };
    }
}
