package app.match;

import static app.tournament.KnockoutRulesTest.get;
import static app.tournament.KnockoutRulesTest.set;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mock;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** LeagueScreen.updateFlagsForWeek, pass by pass through the 34 weeks (no game started). */
public class SeasonCalendarTest {
    private static final String[] CUPS = {"playCup", "playSuperCup", "playAfricanCL", "playConfederation",
            "playAfricanSuperCup", "playArabCup", "playWorldCup"};

    @Test
    public void eachWeekPlaysItsCupsBeforeTheLeagueAndEveryCupGetsAllItsRounds() throws Exception {
        LeagueScreen hub = mock(LeagueScreen.class, CALLS_REAL_METHODS);
        Method update = LeagueScreen.class.getDeclaredMethod("updateFlagsForWeek");
        update.setAccessible(true);
        int[] rounds = new int[CUPS.length];
        for (int week = 1; week <= 34; week++) {
            set(hub, "week", week);
            set(hub, "matchWeek", 0);
            for (int pass = 0; ; pass++) {
                assertTrue("week " + week, pass < 6);
                update.invoke(hub);
                List<String> playing = new ArrayList<>();
                for (int i = 0; i < CUPS.length; i++) {
                    if ((boolean) get(hub, CUPS[i])) {
                        rounds[i]++;
                        playing.add(CUPS[i]);
                    }
                }
                if (playing.isEmpty()) {
                    // the league week comes after this week's cup
                    assertTrue("week " + week, pass > 0);
                    break;
                }
                // the hub plays only the first flag it finds, except the two African cups together
                assertTrue("week " + week + " " + playing, playing.size() == 1
                        || playing.equals(List.of("playAfricanCL", "playConfederation")));
            }
        }
        // Egypt cup 7 rounds, super cup 1, African CL up to round 12, Confederation up to 14,
        // African super cup 1, Arab cup up to round 11, club world cup 4
        assertArrayEquals(new int[] {7, 1, 13, 15, 1, 12, 4}, rounds);
    }
}
