/*
 * Plays the league career through the launcher. startLeague taps from the main menu through the
 * league menu's team selector and slot picker into the season hub. The tests then check what slot
 * 1's keys hold, page the hub's competitions, advance weeks until the season ends, and reopen the
 * used slot. next follows screen changes by rendering frames, looks through fades, and counts
 * match screens in matchesOpened without rendering them.
 */
package com.belmerio.egyptleaguegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.game.GameScreen;
import app.match.FadeScreen;
import app.match.LeagueMenuScreen;
import app.match.LeagueScreen;
import app.match.MainMenuScreen;
import app.match.MatchScreen;
import model.Team;
import widget.ModeSelectPanel;
import widgets.LigaPicker;
import widgets.TeamSelector;

/** The league career through AndroidLauncher: start from the main menu, a season of weeks, a saved slot. */
public class LeagueTest extends GameTestBase {
    private GameScreen g;
    /**
     * Counts match screens met by next; the season test needs at least 34.
     */
    private int matchesOpened;

    /** Main menu, league button, start, third team of the selector, first save slot. */
    private LeagueScreen startLeague() throws Exception {
        MainMenuScreen menu = (MainMenuScreen) renderUntil(MainMenuScreen.class, 2000);
        g = (GameScreen) game;
        // Thirty more frames let the menu settle before its buttons are tapped.
        render(30);
        tapActor(button(menu.stage.getRoot(), "الدوري"));
        render(30);
        tapActor(button(menu.stage.getRoot(), "ابدأ"));
        LeagueMenuScreen leagueMenu = (LeagueMenuScreen) next(menu);
        TeamSelector selector = all(leagueMenu.stage.getRoot(), TeamSelector.class).get(0);
        // The selector starts on Al_Ahly. Its last child moves to the next team, so two taps
        // choose the third.
        assertEquals("Al_Ahly", g.store.getValue("teamSelectedTour").code);
        Actor nextTeam = selector.getChildren().peek();
        tapActor(nextTeam);
        tapActor(nextTeam);
        ((LigaPicker) field(leagueMenu, "ligaPicker")).open();
        render(30);
        tapActor(button(leagueMenu.stage.getRoot(), "دوري جديد"));
        Screen screen = next(leagueMenu);
        assertTrue(screen instanceof LeagueScreen);
        return (LeagueScreen) screen;
    }

    @Test
    public void newLeagueIsStartedInTheChosenSlotWithTheChosenTeam() throws Exception {
        startLeague();
        Team chosen = g.store.getValue("teamSelected1");
        // A new league in slot 1 is stored as the current league, at week 1, with table mode 0.
        assertEquals(1, g.store.getInt("liga"));
        assertEquals(1, g.store.getInt("week1"));
        assertEquals(0, g.store.getInt("modeTable1"));
        assertEquals(g.store.getValue("teamSelectedTour").code, chosen.code);
        assertFalse(chosen.code.equals("Al_Ahly"));
        // The two league tables of slot 1 hold 18 and 16 teams.
        assertEquals(18, g.store.getValues("teamsOfLiga10001").length);
        assertEquals(16, g.store.getValues("teamsOfLiga40001").length);
        assertNotNull(g.store.getObject("fixturesD11"));
        assertNotNull(g.store.getObject("fixturesD21"));
    }

    @Test
    public void hubPagesThroughEveryCompetitionAndPlaysTheSeasonToItsEnd() throws Exception {
        Screen screen = startLeague();
        LeagueScreen hub = (LeagueScreen) screen;
        ModeSelectPanel panel = all(hub.stage.getRoot(), ModeSelectPanel.class).get(0);
        ArrayList<?> panels = (ArrayList<?>) field(panel, "panels");
        // The hub carries eleven panels. Each tap on the last child of the mode table brings the
        // next panel to the front, as the first child of the mode panel.
        assertEquals(11, panels.size());
        Table modes = (Table) field(panel, "modeTable");
        for (int i = 0; i < panels.size(); i++) {
            assertSame(panels.get(i), panel.getChildren().get(0));
            tapActor(modes.getChildren().peek());
        }
        // Advances at most 400 weeks and stops once the hub's mode reaches 3, which is asserted as
        // the season's end.
        for (int step = 0; step < 400 && (int) field(screen, "mode") != 3; step++) {
            ((LeagueScreen) screen).advanceWeek();
            screen = next(screen);
            if (screen instanceof MatchScreen) {
                // the player's match is left unplayed, which counts as a 0-3 defeat
                screen = new LeagueScreen(g);
                g.setScreen(screen);
                render(2);
            }
        }
        assertEquals(3, (int) field(screen, "mode"));
        // 34 follows from the 18-team table: each club meets the other 17 twice.
        assertTrue(matchesOpened >= 34);
        Team[] table = g.store.getValues("teamsOfLiga10001");
        for (Team team : table) {
            assertEquals(34, team.played);
        }
    }

    @Test
    public void usedSlotContinuesWhereItWas() throws Exception {
        LeagueScreen hub = startLeague();
        // One week is played so that slot 1 is in use when the league menu is reopened.
        hub.advanceWeek();
        next(hub);
        LeagueMenuScreen leagueMenu = new LeagueMenuScreen(g);
        g.setScreen(leagueMenu);
        render(2);
        ((LigaPicker) field(leagueMenu, "ligaPicker")).open();
        render(30);
        TextButton slot = all(leagueMenu.stage.getRoot(), TextButton.class).get(0);
        // The first slot button shows the chosen team's name, looked up through the overlay by its
        // name key.
        assertTrue(slot.getText().toString().contains(g.overlay.get(g.store.getValue("teamSelected1").nameKey)));
        tapActor(slot);
        assertTrue(next(leagueMenu) instanceof LeagueScreen);
        // Continuing the slot leaves table mode 1, where a new league had stored 0.
        assertEquals(1, g.store.getInt("modeTable1"));
        assertNotNull(g.store.getValue("teamSelected1"));
    }

    /** Renders until another screen than the given one is shown (a match is not rendered, only counted). */
    private Screen next(Screen old) throws Exception {
        // Tries for at most 600 frames; if no other screen appears, it returns whatever screen is
        // current.
        for (int i = 0; i < 600; i++) {
            Screen current = game.getScreen();
            // During a fade, the screen faded to counts as the one shown.
            Object shown = current instanceof FadeScreen ? field(current, "toScreen") : current;
            if (shown instanceof MatchScreen) {
                matchesOpened++;
                // A match is returned as soon as it is shown or faded to, before any frame of it
                // is rendered.
                return (Screen) shown;
            }
            // A fade itself is never returned, only the screen after it.
            if (current != old && !(current instanceof FadeScreen)) {
                return current;
            }
            render(1);
        }
        return game.getScreen();
    }

    private TextButton button(Group root, String text) {
        // The expected text goes through the game overlay first, since the stage holds button text
        // in that shaped form.
        String shaped = g.overlay.get(text);
        for (TextButton button : all(root, TextButton.class)) {
            if (button.getText().toString().equals(shaped)) return button;
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Two frames follow each tap so the UI has reacted before the next lookup.
     */
    @Override
    protected void tapActor(Actor actor) {
        super.tapActor(actor);
        render(2);
    }

    /**
     * Depth-first, each actor before its children, in child order.
     */
    private <T extends Actor> List<T> all(Group group, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) found.add(type.cast(actor));
            if (actor instanceof Group) found.addAll(all((Group) actor, type));
        }
        return found;
    }

    private static Object field(Object object, String name) throws Exception {
        // Stops after the top of the class chain and throws NoSuchFieldException for a name no
        // class declares.
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
