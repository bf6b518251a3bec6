package app.match;

import static app.tournament.KnockoutRulesTest.get;
import static app.tournament.KnockoutRulesTest.set;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.belmerio.egyptleaguegame.GameTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import app.game.GameScreen;
import app.tournament.AfricanClubCupScreen;
import app.tournament.BracketScreen;
import app.tournament.KnockoutPanel;
import app.tournament.TournamentPanel;
import entities.Ball;
import entities.Player;
import model.Fixtures;
import model.Team;

/** The player's own matches in the season hub, and the season end, on a new league in slot 1. */
public class LeagueSeasonTest extends GameTestBase {
    private GameScreen g;

    private LeagueScreen show(LeagueScreen hub) {
        g.setScreen(hub);
        render(2);
        return hub;
    }

    private LeagueScreen newLeague() {
        renderUntil(MainMenuScreen.class, 2000);
        g = (GameScreen) game;
        g.store.putString("playMode", "Tour");
        g.store.putString("component", "com");
        new LeagueMenuScreen(g).initLigaSettings(g.store);
        return show(new LeagueScreen(g));
    }

    /** Moves the hub on one step; returns the next hub, or the match it opens (not rendered). */
    private Screen step(LeagueScreen hub) throws Exception {
        hub.advanceWeek();
        for (int i = 0; i < 600; i++) {
            Screen current = game.getScreen();
            Object shown = current instanceof FadeScreen ? get(current, "toScreen") : current;
            if (shown instanceof MatchScreen || current != hub && !(current instanceof FadeScreen)) {
                return (Screen) shown;
            }
            render(1);
        }
        throw new AssertionError("the hub does not move on");
    }

    private static Team team(MatchScreen match, int player) throws Exception {
        return ((Player) get(match, "player" + player)).team;
    }

    /** Ends the opened match with the given score as the result dialog's exit does, and comes back. */
    private LeagueScreen finish(MatchScreen match, int goals, int against) throws Exception {
        team(match, 1).score = goals;
        team(match, 2).score = against;
        match.saveResult(g.store);
        return show(new LeagueScreen(g));
    }

    /** Plays the opened match to its result panel with the given score, and leaves it through the panel's exit. */
    private LeagueScreen play(MatchScreen match, int goals, int against) throws Exception {
        set(launcher, "interstitialAd", null);
        g.store.putBoolean("sound.enabled", false);
        g.store.putBoolean("music.enabled", false);
        for (int i = 0; i < 200 && game.getScreen() != match; i++) {
            render(1);
        }
        tap(220, 400);
        team(match, 1).score = goals;
        team(match, 2).score = against;
        // full time, with the ball in the bottom left corner, out of the computer's reach
        Ball ball = (Ball) get(match, "ball");
        ball.setTransform(2.0F, 6.0F, 0);
        ball.setVelocity(0, 0);
        set(match, "elapsedSeconds", (int) get(match, "matchDuration") + 1);
        render(70);
        tapActor(((Table) get(match, "penaltyShootout")).getChildren().peek());
        for (int i = 0; i < 200 && !(game.getScreen() instanceof LeagueScreen); i++) {
            render(1);
        }
        return (LeagueScreen) game.getScreen();
    }

    @Test
    public void playersFixturesOpenTheMatchAndTheirResultsGoIntoTieAndTable() throws Exception {
        LeagueScreen hub = (LeagueScreen) step(newLeague());
        // week 1 opens with the African super cup only: Al Ahly (the default team) v Zamalek, 2-1
        List<?> panels = (List<?>) get(hub, "matches");
        assertEquals(1, panels.size());
        assertTrue(panels.get(0) instanceof BracketScreen);
        MatchScreen match = (MatchScreen) step(hub);
        assertEquals("Al_Ahly", team(match, 1).code);
        assertEquals("Zamalek", team(match, 2).code);
        assertTrue((boolean) get(match, "playAfricanSuperCup"));
        hub = (LeagueScreen) step(finish(match, 2, 1));
        assertEquals(List.of("Al_Ahly"), codes("teamsAfricanSuperCup1"));

        // then the first league week, against the opponent the fixtures give, 3-0
        Team[] table = g.store.getValues("teamsOfLiga10001");
        Arrays.sort(table, Comparator.comparingInt((Team t) -> t.rank));
        Fixtures fixtures = g.store.getObject("fixturesD11");
        String opponent = null;
        for (int i = 0; i < 9; i++) {
            String home = table[fixtures.getHomeIndex(0, i)].code;
            String away = table[fixtures.getAwayIndex(0, i)].code;
            opponent = home.equals("Al_Ahly") ? away : away.equals("Al_Ahly") ? home : opponent;
        }
        hub = (LeagueScreen) step(hub);
        assertEquals(4, ((List<?>) get(hub, "matches")).size());
        match = (MatchScreen) step(hub);
        assertEquals("Al_Ahly", team(match, 1).code);
        assertEquals(opponent, team(match, 2).code);
        assertFalse((boolean) get(match, "playAfricanSuperCup"));
        hub = (LeagueScreen) step(finish(match, 3, 0));
        for (Team team : g.store.getValues("teamsOfLiga10001")) {
            assertEquals(1, team.played);
            int[] record = {team.points, team.goalsFor, team.goalsAgainst};
            if (team.code.equals("Al_Ahly")) assertArrayEquals(new int[] {3, 3, 0}, record);
            if (team.code.equals(opponent)) assertArrayEquals(new int[] {0, 0, 3}, record);
        }

        // weeks 2 and 4: the first African CL round in two legs, level on aggregate; the second leg is played through
        String rival = null;
        boolean hostedFirstLeg = false;
        for (int i = 0; i < 40 && g.store.getInt("roundAfricanCL1") < 2; i++) {
            Screen next = step(hub);
            if (next instanceof MatchScreen) {
                match = (MatchScreen) next;
                if (!(boolean) get(match, "playAfricanCL")) {
                    next = finish(match, 0, 0);
                } else if (rival == null) {
                    rival = team(match, 2).code;
                    hostedFirstLeg = team(match, 1).isHome;
                    next = hostedFirstLeg ? finish(match, 0, 1) : finish(match, 1, 2);
                } else {
                    assertTrue((boolean) get(match, "awayAfricanCL"));
                    assertEquals(rival, team(match, 2).code);
                    assertEquals(!hostedFirstLeg, team(match, 1).isHome);
                    // away 2-1 (two away goals against one), or at home 3-2 (one away goal against two)
                    next = hostedFirstLeg ? play(match, 2, 1) : play(match, 3, 2);
                    // the stored teams keep the goals that were scored (home, away)
                    Team own = g.store.getValue("teamSelected1");
                    Team other = g.store.getValue("team_21");
                    assertArrayEquals(hostedFirstLeg ? new int[] {0, 2, 1, 1} : new int[] {3, 1, 2, 2},
                            new int[] {own.homeGoals, own.awayGoals, other.homeGoals, other.awayGoals});
                }
            }
            hub = (LeagueScreen) next;
        }
        // the side that scored more away goals goes through: Al Ahly where it hosted the first leg
        List<String> through = codes("teamsAfricanCL1");
        assertEquals(16, through.size());
        assertTrue(rival != null && through.contains(hostedFirstLeg ? "Al_Ahly" : rival));
        assertFalse(through.contains(hostedFirstLeg ? rival : "Al_Ahly"));
    }

    @Test
    public void eachCupsMatchReadsItsOwnAwayLeg() throws Exception {
        newLeague();
        // the African CL on a second leg, the Confederation Cup on a first leg, resolved and saved as the hub does
        g.store.putInt("roundAfricanCL1", 1);
        for (KnockoutPanel cup : new KnockoutPanel[] {new AfricanClubCupScreen(g, 1), new TournamentPanel(g, 1)}) {
            cup.loadState(g.store, 1);
            cup.resolveRound();
            cup.saveState(g.store, 1);
        }
        g.store.putBoolean("playAfricanCL1", true);
        g.store.putBoolean("playConfederation1", true);
        MatchScreen match = new MatchScreen(g);
        assertTrue((boolean) get(match, "awayAfricanCL"));
        assertFalse((boolean) get(match, "awayConfederation"));
    }

    /** Gives each stored team 10 + its index in points, the given team the given points. */
    private Team[] ranked(String key, String team, int points) {
        Team[] teams = g.store.getValues(key);
        for (int i = 0; i < teams.length; i++) {
            teams[i].points = teams[i].code.equals(team) ? points : 10 + i;
        }
        g.store.putValues(key, teams);
        return teams;
    }

    /** Shows the summary dialog of a season whose tables are as stored, and closes it. */
    private LeagueScreen closeSeason() throws Exception {
        g.store.putInt("modeTable1", 3);
        LeagueScreen end = show(new LeagueScreen(g));
        end.advanceWeek();
        render(30);
        Dialog dialog = null;
        for (Actor actor : end.stage.getActors()) {
            if (actor instanceof Dialog) dialog = (Dialog) actor;
        }
        tapActor(dialog.getButtonTable().getChildren().first());
        return end;
    }

    @Test
    public void seasonEndPaysTheResultCodesAndExchangesTheDivisions() throws Exception {
        newLeague();
        // Ismaily plays no cup; last of the first division it pays 30 coins out of 10
        Team[] d1 = ranked("teamsOfLiga10001", "Ismaily", 0);
        g.store.putValue("teamSelected1", d1[4]);
        Team[][] lower = {ranked("teamsOfLiga20001", "", 0), ranked("teamsOfLiga30001", "", 0),
                ranked("teamsOfLiga40001", "", 0)};
        g.store.putInt("numberOfCoins", 10);
        LeagueScreen end = closeSeason();
        assertEquals(-30, (int) get(end, "coinsWon"));
        assertEquals(0, g.store.getInt("numberOfCoins"));
        assertEquals(0, g.store.getInt("modeTable1"));
        // 16th, 17th and 18th of the first division go down to the second, third and fourth;
        // the top team of each of those goes up
        List<String> newD1 = codes("teamsOfLiga10001");
        assertEquals(18, newD1.size());
        String[] down = {d1[1].code, d1[0].code, "Ismaily"};
        for (int i = 0; i < 3; i++) {
            List<String> division = codes("teamsOfLiga" + (i + 2) + "0001");
            assertTrue(newD1.contains(lower[i][15].code) && !division.contains(lower[i][15].code));
            assertTrue(division.contains(down[i]) && !newD1.contains(down[i]));
        }
        // the next cup: its first round and the 62 clubs waiting for its two winners are all 66 clubs
        List<String> cup = new ArrayList<>(codes("teamsCup1"));
        cup.addAll(codes("allTeamsCup1").subList(0, 62));
        assertEquals(66, cup.size());
        assertEquals(66, new HashSet<>(cup).size());

        // champion and cup winner: 70 + 30 coins added
        Team[] table = ranked("teamsOfLiga10001", "Smouha", 99);
        Team smouha = Arrays.stream(table).filter(t -> t.code.equals("Smouha")).findFirst().get();
        g.store.putValue("teamSelected1", smouha);
        g.store.putValues("teamsCup1", new Team[] {smouha});
        end = closeSeason();
        assertEquals(100, (int) get(end, "coinsWon"));
        assertTrue(((String) get(end, "sp")).contains("100"));
        assertEquals(100, g.store.getInt("numberOfCoins"));
    }

    private List<String> codes(String key) {
        return Arrays.stream(g.store.getValues(key)).map(t -> t.code).toList();
    }
}
