// Stand-in for Play Games' PlayGames: hands out the stand-in clients for an activity.
package playgames;

import android.app.Activity;

public class GamesClients {
    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient(activity);
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    public static SignInClient getSignInClient(Activity activity) {
        return new SignInClient();
    }
}
