// Stand-in for Play Games' LeaderboardsClient: the best score submitted to each leaderboard is kept in the app's
// preferences file "playgames"; the leaderboard intent names the leaderboard it shows.
package playgames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import tasks.TaskHandle;

public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

    private final SharedPreferences scores;

    LeaderboardsClient(Activity activity) {
        scores = activity.getSharedPreferences("playgames", Context.MODE_PRIVATE);
    }

    public TaskHandle<Intent> getLeaderboardIntent(String leaderboardId) {
        return TaskHandle.forResult(new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
    }

    public void submitScore(String leaderboardId, long score) {
        if (!scores.contains(leaderboardId) || scores.getLong(leaderboardId, 0) < score) {
            scores.edit().putLong(leaderboardId, score).apply();
        }
    }
}
