// Stand-in for the Mobile Ads SDK's OnInitializationCompleteListener.
package initialization;

public interface InitializationListener {
    void onInitializationComplete(InitStatus status);
}
