// Stand-in for the Mobile Ads SDK's AdRequest as apps build it (AdRequest.Builder); advertising.AdRequest is the same
// request as the SDK's own code sees it.
package ads;

import advertising.AdRequest;

public class LoadRequest extends AdRequest {
    public static class Builder {
        public LoadRequest build() {
            return new LoadRequest();
        }
    }
}
