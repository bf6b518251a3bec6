// Stand-in for the Mobile Ads SDK's AdSize; STANDARD stands for AdSize.BANNER.
package ads;

public class BannerSize {
    public static final BannerSize STANDARD = new BannerSize();
}
