/*
 * Tests the rules the knockout panels share on Mockito mocks that run the real methods without a
 * constructor. The rules are the table order, the two-leg winner with away goals, and the pairing
 * of group winners with runners-up in the African club cup. The panels' private fields are reached
 * by reflection through get and set, which CupPanelsTest also imports.
 */
package app.tournament;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mock;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import model.Team;

/** The rules the competitions rest on, on panels made without the game (no constructor run). */
public class KnockoutRulesTest {
    /**
     * CALLS_REAL_METHODS runs the panel's own logic. Its fields keep Java defaults because no
     * constructor ran.
     */
    private final KnockoutPanel panel = mock(KnockoutPanel.class, CALLS_REAL_METHODS);

    private static Team team(String code, int points, int goalsFor, int goalsAgainst) {
        Team team = new Team(code, code, 0, 1f);
        team.points = points;
        team.goalsFor = goalsFor;
        team.goalsAgainst = goalsAgainst;
        // Goal difference is set by hand, since the team is built from figures and not from played
        // matches.
        team.goalDifference = goalsFor - goalsAgainst;
        return team;
    }

    @Test
    public void tableIsSortedByPointsThenGoalDifferenceThenGoals() {
        Team a = team("a", 10, 5, 5);
        Team b = team("b", 12, 1, 9);
        Team c = team("c", 10, 6, 4);
        Team d = team("d", 10, 7, 5);
        Team e = team("e", 10, 3, 3);
        Team[] table = {a, e, c, b, d};
        panel.sortTeams(table);
        // b leads on points. Among the 10-point teams, d and c tie on +2 and d has more goals (7
        // to 6). a and e tie on 0 and a has scored 5 to e's 3.
        assertArrayEquals(new Team[] {b, d, c, a, e}, table);
    }

    /** A hosts the first leg (a1 - b1), B the second (b2 - a2). */
    private String winner(int a1, int b1, int b2, int a2) {
        Team a = new Team("a", "a", 0, 1f);
        Team b = new Team("b", "b", 1, 1f);
        // a stores a1 as home goals and a2 as away goals. b stores b2 as home goals and b1 as away
        // goals.
        a.homeGoals = a1;
        a.awayGoals = a2;
        b.homeGoals = b2;
        b.awayGoals = b1;
        Team winner = panel.pickWinner(a, b);
        // the legs' goals stay as played, also when away goals decide
        assertArrayEquals(new int[] {a1, a2, b2, b1}, new int[] {a.homeGoals, a.awayGoals, b.homeGoals, b.awayGoals});
        return winner == null ? null : winner.code;
    }

    @Test
    public void twoLegTieGoesToTheAggregateThenToAwayGoals() {
        // Aggregate 3+1=4 to 1+2=3 for a, then 0+1=1 to 1+1=2 for b.
        assertEquals("a", winner(3, 1, 2, 1));
        assertEquals("b", winner(0, 1, 1, 1));
        // level on aggregate: more goals scored away
        assertEquals("b", winner(2, 2, 1, 1));
        assertEquals("a", winner(0, 1, 2, 3));
        assertEquals("b", winner(3, 1, 2, 0));
        // level on both: undecided
        assertNull(winner(1, 2, 1, 2));
        assertNull(winner(1, 1, 1, 1));
    }

    @Test
    public void groupWinnersMeetAnotherGroupsRunnerUpAndHostTheSecondLeg() throws Exception {
        AfricanClubCupScreen cup = mock(AfricanClubCupScreen.class, CALLS_REAL_METHODS);
        Team[][] groups = new Team[4][4];
        for (int g = 0; g < 4; g++) {
            // The code is group, dash, place, so its first character is the group and its tail the
            // place.
            for (int p = 0; p < 4; p++) groups[g][p] = team(g + "-" + p, 0, 0, 0);
        }
        set(cup, "groups", groups);
        // The same groups are drawn twenty times, so the rules must hold on every draw and not
        // just one.
        for (int draw = 0; draw < 20; draw++) {
            set(cup, "round", 7);
            cup.buildKnockoutFromGroups();
            assertEquals(8, get(cup, "round"));
            Team[] ties = (Team[]) get(cup, "teams");
            Set<String> runnersUp = new HashSet<>();
            for (int tie = 0; tie < 4; tie++) {
                // In tie t the second place holds group t's winner. The first place, which hosts
                // the second leg, holds a runner-up (place 1) from some other group.
                String host = ties[2 * tie].code;
                assertEquals(tie + "-0", ties[2 * tie + 1].code);
                assertEquals("-1", host.substring(1));
                assertNotEquals(String.valueOf(tie), host.substring(0, 1));
                runnersUp.add(host);
            }
            // Four distinct hosts mean each runner-up is drawn exactly once.
            assertEquals(4, runnersUp.size());
        }
    }

    private static Field field(Object object, String name) throws Exception {
        // Walks up from the object's runtime class, so a field declared on a superclass such as
        // KnockoutPanel is found from a subclass instance.
        for (Class<?> type = object.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                // Lets private fields be read and written.
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
    }

    public static Object get(Object object, String name) throws Exception {
        return field(object, name).get(object);
    }

    public static void set(Object object, String name, Object value) throws Exception {
        field(object, name).set(object, value);
    }
}
