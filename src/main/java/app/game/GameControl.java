/*
 * Declares the platform services the game calls: sign-in, score submission, leaderboard, sharing,
 * store link and platform name. It also covers banner, interstitial, video and rewarded ads, with
 * flags for a closed interstitial and an earned reward.
 */
package app.game;

public interface GameControl {
    void signIn();

    void initAds();

    void submitScore(int score);

    void showInterstitial(int delay);

    void setRewardEarned(boolean earned);

    boolean isVideoAdLoaded();

    void setInterstitialClosed(boolean closed);

    void setBannerVisible(boolean visible);

    boolean isInterstitialLoaded();

    void showVideoAd();

    void showRewardedAd();

    void shareGame();

    void showLeaderboard();

    void onMenuShown();

    String getStoreUrl(String appId);

    boolean isRewardEarned();

    boolean isInterstitialClosed();

    boolean isRewardedAdLoaded();

    String getPlatform();

}
