/*
 * Checks the league schedule and the recording of one result. The schedule test walks 34 weeks of
 * nine pairings for 18 teams. The result test checks that an unrecorded play counts no match, and
 * that a recorded one updates goals, difference and points.
 */
package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class FixturesTest {

    @Test
    public void eighteenTeamsPlayADoubleRoundRobinIn34Weeks() {
        int teamCount = 18;
        Fixtures fixtures = new Fixtures(teamCount);
        // Counts ordered home-away pairs; 17 opponents hosted and 17 visited give the 34 weeks.
        int[][] meetings = new int[teamCount][teamCount];
        for (int week = 0; week < 34; week++) {
            boolean[] playing = new boolean[teamCount];
            for (int match = 0; match < teamCount / 2; match++) {
                int home = fixtures.getHomeIndex(week, match);
                int away = fixtures.getAwayIndex(week, match);
                // A team may appear in only one pairing per week.
                assertFalse(playing[home] || playing[away]);
                playing[home] = playing[away] = true;
                meetings[home][away]++;
            }
        }
        // every team hosts every other team exactly once
        for (int home = 0; home < teamCount; home++) {
            for (int away = 0; away < teamCount; away++) {
                assertEquals(home == away ? 0 : 1, meetings[home][away]);
            }
        }
    }

    @Test
    public void recordedMatchCountsForTableAndTie() {
        Team home = new Team("a", "a", 0, 5f);
        Team away = new Team("b", "b", 1, 1f);
        Fixture fixture = new Fixture();
        // With false, neither team's played count moves.
        fixture.play(home, away, false);
        assertEquals(0, home.played + away.played);
        fixture.play(home, away, true);
        assertEquals(1, home.played);
        assertEquals(home.score, home.homeGoals);
        assertEquals(away.score, away.awayGoals);
        assertEquals(home.score - away.score, home.goalDifference);
        // Expected points follow whatever score play produced, e.g. 2-1 gives 3 and 1-1 gives 1.
        int points = home.score > away.score ? 3 : home.score == away.score ? 1 : 0;
        assertEquals(points, home.points);
    }
}
