package app.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Method;

import model.Team;

import org.junit.Test;
import org.objenesis.ObjenesisStd;

/** The two-leg winner of a cup tie (MatchScreen.pickBetterTarget), from each team's home and away goals. */
public class PickBetterTargetTest {
    private final MatchScreen screen = new ObjenesisStd().newInstance(MatchScreen.class);

    private Team pick(Team team1, Team team2) throws Exception {
        Method method = MatchScreen.class.getDeclaredMethod("pickBetterTarget", Team.class, Team.class);
        method.setAccessible(true);
        return (Team) method.invoke(screen, team1, team2);
    }

    private static Team team(String code, int homeGoals, int awayGoals) {
        Team team = new Team(code, code, 1, 1.0F);
        team.homeGoals = homeGoals;
        team.awayGoals = awayGoals;
        return team;
    }

    @Test
    public void aggregateThenAwayGoalsElseLevel() throws Exception {
        // aggregate: 3-1 at home and 1-2 away against 1 and 2
        Team a = team("a", 3, 1);
        Team b = team("b", 2, 1);
        assertSame(a, pick(a, b));
        assertSame(b, pick(team("c", 0, 1), b));
        // both legs drawn (1-1 at a's home, 2-2 at b's): more away goals wins
        a = team("a", 1, 2);
        b = team("b", 2, 1);
        assertSame(a, pick(a, b));
        assertSame(a, pick(b, a));
        // level aggregate 3-3: a won 3-1 at home, lost 0-2 away; b's one away goal decides
        a = team("a", 3, 0);
        b = team("b", 2, 1);
        assertSame(b, pick(a, b));
        assertEquals("the teams keep their away goals", 1, a.awayGoals + b.awayGoals);
        // level in every way: no winner, reported by an empty code
        assertEquals("", pick(team("a", 1, 1), team("b", 1, 1)).code);
        assertEquals("", pick(team("a", 2, 1), team("b", 2, 1)).code);
    }
}
