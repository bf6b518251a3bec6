// Stand-in for the Mobile Ads SDK's AdError, given when a full-screen ad fails to show.
package ads;

public class ShowError {
}
