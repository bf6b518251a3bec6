package playgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesStandInTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void notSignedInScoresKeptAndLeaderboardIntent() {
        List<Object> seen = new ArrayList<>();
        GamesClients.getSignInClient(activity).isAuthenticated().addOnCompleteListener(task ->
                seen.add(task.isSuccessful() && task.getResult().isAuthenticated()));
        GamesClients.getLeaderboardsClient(activity).getLeaderboardIntent("board").addOnSuccessListener(seen::add);
        GamesClients.getLeaderboardsClient(activity).submitScore("board", 12);
        GamesClients.getLeaderboardsClient(activity).submitScore("board", 5);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(false, seen.get(0));
        assertEquals("board", ((Intent) seen.get(1)).getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
        assertEquals(12, activity.getSharedPreferences("playgames", Context.MODE_PRIVATE).getLong("board", 0));
        assertFalse(GamesClients.getPlayersClient(activity).getCurrentPlayer().isSuccessful());
    }
}
