// Stand-in for the Mobile Ads SDK's AdRequest as its own loading code sees it; a() gives the request the loader takes.
package advertising;

public class AdRequest {
    public AdRequest a() {
        return this;
    }
}
