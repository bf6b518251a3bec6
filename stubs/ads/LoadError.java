// Stand-in for the Mobile Ads SDK's LoadAdError.
package ads;

public class LoadError {
    private final String message;

    public LoadError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
