/*
 * Runs the tournament panels against a new league stored in save slot 1. Each test reaches the
 * main menu, has the league menu write a fresh league into the store, then loads a panel for slot
 * 1. It resolves, advances, reverts or pages it, and often saves and reloads it. The store is the
 * state shared between steps and panels, under keys that end in the slot number. Private fields
 * are read and written through KnockoutRulesTest's reflective get and set.
 */
package app.tournament;

import static app.tournament.KnockoutRulesTest.get;
import static app.tournament.KnockoutRulesTest.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.belmerio.egyptleaguegame.GameTestBase;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.game.GameScreen;
import app.match.LeagueMenuScreen;
import app.match.MainMenuScreen;
import model.Team;

/** The cup panels of a new league in slot 1, driven as the season hub drives them. */
public class CupPanelsTest extends GameTestBase {
    /**
     * The running game, cast once the main menu is up; its store holds every panel's saved state.
     */
    private GameScreen g;

    private void newLeague() {
        // Allows up to 2000 frames for the launcher to reach the main menu.
        renderUntil(MainMenuScreen.class, 2000);
        g = (GameScreen) game;
        g.store.putBoolean("sound.enabled", false);
        // Writes a fresh league's competitions into the store, which each panel's loadState then
        // reads for slot 1.
        new LeagueMenuScreen(g).initLigaSettings(g.store);
    }

    private static List<String> codes(Team[] teams) {
        // Null places map to null codes, so a test can look for empty places in a round.
        return Arrays.stream(teams).map(t -> t == null ? null : t.code).toList();
    }

    private static Team[] teams(KnockoutPanel panel) throws Exception {
        return (Team[]) get(panel, "teams");
    }

    @Test
    public void revertingTwiceKeepsBothTeamsOfThePair() throws Exception {
        newLeague();
        KnockoutPanel[] panels = {new CupBracketScreen(g), new WorldCupScreen(g), new SuperCupPanel(g),
                new BracketScreen(g), new TournamentScreen(g, 2), new TournamentPanel(g, 2),
                new AfricanClubCupScreen(g, 2), new LeagueTableScreen(g, 1000, 2)};
        // All eight panel kinds go through the same pick, resolve and double revert.
        for (KnockoutPanel panel : panels) {
            panel.loadState(g.store, 1);
            // The first team of the loaded round becomes the selection that resolveRound plays.
            panel.selectedTeam = teams(panel)[0];
            assertTrue(panel.resolveRound());
            // Two reverts in a row must leave no place of the round empty; neither team of the
            // pair is lost.
            panel.revertSelection(false);
            panel.revertSelection(false);
            assertFalse(codes(teams(panel)).contains(null));
        }
    }

    @Test
    public void cupFillsItsFirstRoundAndShowsFourPairingsAPage() throws Exception {
        newLeague();
        CupBracketScreen cup = new CupBracketScreen(g);
        cup.loadState(g.store, 1);
        cup.setStage(1);
        // no stored club list: the cup reads it from its file
        set(cup, "allTeams", null);
        // Resolving and advancing the stage-1 round fills the next round with 64 clubs read from
        // the file.
        cup.resolveRound();
        cup.advanceRound();
        assertEquals(64, teams(cup).length);
        assertFalse(codes(teams(cup)).contains(null));
        // the same panel on the 64-club round shows four pairings a page
        cup.saveState(g.store, 1);
        cup.loadState(g.store, 1);
        cup.setStage(1);
        // The first child of the bracket table is the page on show.
        Table page = (Table) ((Table) get(cup, "bracketTable")).getChildren().first();
        assertEquals(4, page.getChildren().size);
    }

    @Test
    public void superCupShowsItsChampionAfterTheFinal() throws Exception {
        newLeague();
        SuperCupPanel cup = new SuperCupPanel(g);
        cup.loadState(g.store, 1);
        // The second team is chosen. After resolving, it is given a score of 2 before the final is
        // advanced.
        cup.selectedTeam = teams(cup)[1];
        cup.resolveRound();
        cup.selectedTeam.score = 2;
        cup.advanceRound();
        cup.setStage(1);
        // After the final there is no round left to resolve. The first place then holds the chosen
        // club as champion.
        assertFalse(cup.resolveRound());
        assertEquals(cup.selectedTeam.code, teams(cup)[0].code);
    }

    @Test
    public void worldCupKeepsItsDrawAndEachPairGivesOneWinnerAndOneLoser() throws Exception {
        newLeague();
        WorldCupScreen cup = new WorldCupScreen(g);
        cup.loadState(g.store, 1);
        // the season's new draw is stored with its first pair
        cup.clear();
        cup.saveState(g.store, 1);
        // The draw saved for slot 1 must equal the panel's allTeams, club for club and in order.
        assertEquals(codes((Team[]) get(cup, "allTeams")), codes(g.store.getValues("allTeamsWorldCup1")));
        cup.loadState(g.store, 1);
        cup.resolveRound();
        cup.advanceRound();
        cup.saveState(g.store, 1);
        cup.loadState(g.store, 1);
        cup.setStage(1);
        Actor next = (Actor) get(cup, "nextButton");
        // Before the semi-finals only one view exists, so the next button stays hidden.
        assertFalse(next.isVisible());
        // a level pair: one side goes on, the other plays for fifth place
        for (int draw = 0; draw < 16; draw++) {
            // Each pass reloads the same saved round, so the level pair is played afresh. Six
            // distinct codes after advancing mean no club took both places.
            cup.loadState(g.store, 1);
            cup.selectedTeam = teams(cup)[0];
            cup.resolveRound();
            cup.advanceRound();
            assertEquals(6, new HashSet<>(codes(teams(cup))).size());
        }
        // the semi-finals have a second view, for fifth place
        cup.saveState(g.store, 1);
        cup.loadState(g.store, 1);
        cup.setStage(1);
        assertTrue(next.isVisible());
    }

    @Test
    public void groupCupsPageTheirMatchesAfterTheGroupTables() throws Exception {
        newLeague();
        // the African cups on their first group matchday, the Arab Cup as a new league starts it
        Team[] clubs = Arrays.copyOf(g.store.getValues("teamsAfricanCL1"), 16);
        Team[][] groups = new Team[4][];
        for (int i = 0; i < 4; i++) groups[i] = Arrays.copyOfRange(clubs, 4 * i, 4 * i + 4);
        g.store.putInt("roundAfricanCL1", 2);
        g.store.putValues("teamsAfricanCL1", clubs);
        g.store.putValues2D("groupsAfricanCL1", groups);
        g.store.putInt("roundConfederation1", 4);
        g.store.putValues("teamsConfederation1", clubs);
        g.store.putValues2D("groupsAfricanConfederation1", groups);
        // Each of the three group panels is shown at stage 0 and then stage 1 before its pages are
        // turned.
        for (KnockoutPanel cup : new KnockoutPanel[] {new TournamentScreen(g, 1), new AfricanClubCupScreen(g, 1),
                new TournamentPanel(g, 1)}) {
            cup.loadState(g.store, 1);
            cup.setStage(0);
            cup.setStage(1);
            // Four presses of the next button must each show a page of four matches.
            for (int page = 0; page < 4; page++) {
                InputEvent touch = new InputEvent();
                touch.setType(InputEvent.Type.touchDown);
                // The touchDown is fired straight at the button, so no stage position is needed
                // for it.
                touch.setTouchFocus(false);
                ((Actor) get(cup, "nextButton")).fire(touch);
                // The first child of the content table is the page of matches on show.
                Table matches = (Table) ((Table) get(cup, "contentTable")).getChildren().first();
                assertEquals(4, matches.getChildren().size);
            }
        }
    }

    @Test
    public void arabCupFinalIsPlayedWithoutTheClub() throws Exception {
        newLeague();
        TournamentScreen cup = new TournamentScreen(g, 1);
        // a final between two other clubs, after the selection was reverted
        Team[] finalists = Arrays.copyOfRange(g.store.getValues("teamsArabCup1"), 2, 4);
        // Only the third and fourth clubs of the stored list are kept, at round 11, so the slot
        // holds just a final between two other clubs.
        g.store.putValues("teamsArabCup1", finalists);
        g.store.putInt("roundArabCup1", 11);
        cup.loadState(g.store, 1);
        cup.revertSelection(true);
        // resolveRound returns false here, yet the panel still names a first team for the final.
        assertFalse(cup.resolveRound());
        assertNotNull(cup.getFirstTeam());
    }
}
