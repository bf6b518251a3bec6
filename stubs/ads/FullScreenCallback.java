// Stand-in for the Mobile Ads SDK's FullScreenContentCallback: the callbacks of a full-screen ad, empty by default.
package ads;

public abstract class FullScreenCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(ShowError error) {
    }
}
