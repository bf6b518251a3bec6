package com.belmerio.egyptleaguegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import app.game.GameScreen;
import app.match.BaseScreen;
import app.match.MainMenuScreen;
import app.match.MatchScreen;
import app.match.PenaltyScreen;
import app.widgets.AdErrorDialog;
import entities.AiPlayer;
import entities.Ball;
import entities.Player;
import entities.TouchPlayer;
import panels.AdPanel;
import panels.PenaltyShootout;
import widgets.TeamSelector;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** The friendly, the match and the penalty shootout (issue 4), played from the main menu. */
public class MatchTest extends GameTestBase {

    @Test
    public void friendlyAgainstComputerPlaysToResultAndBack() throws Exception {
        GameScreen g = (GameScreen) game;
        MainMenuScreen menu = menu();
        tapActor(find(menu.stage.getRoot(), "مباراة ودية"));
        assertEquals("Friendly", g.store.getString2("playMode"));
        String[] keys = {"component", "nameStadium", "nameBall", "nameNet", "endMatchMode", "nameTime", "nameMatchTime"};
        String[] values = {"com", "field1", "ball1", "net1", "PK", "night", "90sec"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(values[i], g.store.getString2(keys[i]));
        }
        MatchScreen m = startFriendly(menu, "المستوى");
        assertEquals("medium", g.store.getString2("nameLevel"));
        Player p1 = get(m, "player1");
        Player p2 = get(m, "player2");
        Ball ball = get(m, "ball");
        assertEquals("medium", ((AiPlayer) p2).level);
        assertEquals(g.store.getValue("team_2").code, p2.team.code);
        assertEquals(90, (int) get(m, "matchDuration"));
        assertTrue(m.paused);
        tap(220, 400);
        assertTrue(m.started && !m.paused);

        drag(220, 782 - 195, 100, 650, 0);
        assertTrue(p1.getPosition().x * 32 < 160);

        // the ball bounces off the side wall
        ball.setTransform(1.0F, 8.0F, 0);
        ball.setVelocity(-10.0F, 0);
        render(20);
        assertTrue(ball.getPosition().x > 1.0F);

        // a goal counts three seconds after the ball went in, then the pieces reset
        long start = System.currentTimeMillis();
        scoreInTopGoal(m, ball);
        assertTrue(System.currentTimeMillis() - start >= 3000);
        assertEquals(1, p1.team.score);
        assertEquals(0, p2.team.score);
        assertEquals(17.29F, ball.getPosition().y, 0.2F);
        assertEquals(4.89F, p1.getPosition().y, 0.2F);

        // the computer goes for the ball in its half
        float distance = p2.getPosition().dst(ball.getPosition());
        render(10);
        assertTrue(p2.getPosition().dst(ball.getPosition()) < distance - 0.3F);

        tapActor(m.pauseButton);
        AdPanel panel = findActor(m.stage.getRoot(), AdPanel.class);
        assertTrue(m.paused && panel != null);
        tapActor(find(panel, "متابعة"));
        assertFalse(m.paused);
        assertNull(panel.getStage());

        // half time at half the duration, its prompt after the interstitial, and no second one
        driveClock(m, 44);
        renderAdvancing(100);
        assertTrue(m.halfTime);
        renderAdvancing(500);
        Label prompt = (Label) find(m.stage.getRoot(), "لبدأ الشوط الثاني.\nاضغط على الشاشة");
        // written last line first, the prompt shows "tap the screen" on its first line
        assertTrue(prompt.getText().toString().startsWith(g.overlay.get("اضغط على الشاشة") + "\n"));
        tap(220, 400);
        render(60);
        assertFalse(m.halfTime);

        int wins = g.store.getInt("MatchWins");
        p1.team.score = 2;
        p2.team.score = 1;
        driveClock(m, 89);
        PenaltyShootout result = result(m);
        assertNotNull(find(result, "2 - 1"));
        assertNull(find(result, "ركلات الترجيح"));
        assertEquals(wins + 1, g.store.getInt("MatchWins"));

        // leaving shows the loaded interstitial and goes back to the main menu
        renderAdvancing(150);
        Object interstitial = launcher.interstitialAd;
        assertNotNull(interstitial);
        tapActor(find(result, "خروج"));
        for (int i = 0; i < 300 && !(game.getScreen() instanceof MainMenuScreen); i++) {
            renderAdvancing(1);
        }
        renderAdvancing(150);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        assertNotSame(interstitial, launcher.interstitialAd);
        // the screen left behind has released its stage's batch
        assertFalse(held(((SpriteBatch) m.stage.getBatch()).getShader()));
    }

    @Test
    public void secondPlayerAndCardRuleSendOffWithForfeitScore() throws Exception {
        GameScreen g = (GameScreen) game;
        MatchScreen m = startFriendly(menu(), "المنافس");
        assertEquals("player2", g.store.getString2("component"));
        noAdsLoaded();
        tap(220, 400);
        Player p1 = get(m, "player1");
        Player p2 = get(m, "player2");
        Ball ball = get(m, "ball");
        assertTrue(p2 instanceof TouchPlayer);
        drag(220, 782 - 652, 340, 782 - 652, 1);
        assertTrue(p2.getPosition().x * 32 > 280);

        // the ball kept 14 s in the top half books the top side; 14 s more send it off
        p1.team.score = 2;
        p2.team.score = 1;
        ball.setTransform(2.0F, 18.0F, 0);
        ball.setVelocity(0, 0);
        render(14 * 60 + 30);
        assertTrue(get(m, "player2Booked"));
        assertFalse(m.matchOver);
        render(14 * 60);
        assertTrue(get(m, "player2SentOff"));
        PenaltyShootout result = result(m);
        assertNotNull(find(result, "4 - 1"));
        assertEquals(0, g.store.getInt("MatchWins"));

        // no ad loaded: asking for a replay shows the error dialog over the hidden result
        tapActor(find(result, "إعادة المباراة"));
        AdErrorDialog dialog = findActor(m.stage.getRoot(), AdErrorDialog.class);
        assertFalse(result.isVisible());
        tapActor(find(dialog, "حسنا"));
        assertTrue(result.isVisible());
        render(40);

        // without an interstitial, leaving goes straight back to the main menu
        tapActor(find(result, "خروج"));
        assertTrue(renderUntil(MainMenuScreen.class, 200) instanceof MainMenuScreen);
    }

    @Test
    public void drawWithPkLeadsIntoPenaltiesAndGoldenGoalPlaysOn() throws Exception {
        MatchScreen m = startFriendly(menu());
        launcher.interstitialAd = null;
        tap(220, 400);
        Player p1 = get(m, "player1");
        Player p2 = get(m, "player2");
        p1.team.score = 1;
        p2.team.score = 1;
        driveClock(m, 89);
        PenaltyShootout result = result(m);
        assertNotNull(find(result, "1 - 1"));
        assertEquals(0, ((GameScreen) game).store.getInt("MatchWins"));
        tapActor(find(result, "ركلات الترجيح"));
        assertTrue(get(m, "penaltyMode"));
        assertFalse(m.matchOver || m.paused);
        // the pause panel's leave button ends the match
        tapActor(m.pauseButton);
        tapActor(find(findActor(m.stage.getRoot(), AdPanel.class), "خروج"));

        m = startFriendly((MainMenuScreen) renderUntil(MainMenuScreen.class, 200), "نمط النهاية");
        assertEquals("goldGoal", ((GameScreen) game).store.getString2("endMatchMode"));
        tap(220, 400);
        p1 = get(m, "player1");
        p2 = get(m, "player2");
        driveClock(m, 89);
        render(150);
        assertFalse(m.matchOver);
        assertEquals(0, p1.team.score + p2.team.score);
        scoreInTopGoal(m, get(m, "ball"));
        render(70);
        assertTrue(m.matchOver);
        assertEquals(1, p1.team.score);
    }

    @Test
    public void penaltyShootoutFromMainMenuToItsResult() throws Exception {
        GameScreen g = (GameScreen) game;
        tapActor(find(menu().stage.getRoot(), "ركلات الترجيح"));
        PenaltyScreen choice = (PenaltyScreen) renderUntil(PenaltyScreen.class, 200);
        TeamSelector opponent = (TeamSelector) choice.rootTable.getChildren().get(2);
        tapActor(opponent.getChildren().peek());
        assertNotEquals(g.store.getValue("teamSelected").code, g.store.getValue("team_2").code);
        tapActor(find(choice.stage.getRoot(), "ابدأ"));
        MatchScreen m = (MatchScreen) renderUntil(MatchScreen.class, 200);
        launcher.interstitialAd = null;
        assertTrue(get(m, "penaltyMode"));
        Player p1 = get(m, "player1");
        Player p2 = get(m, "player2");
        assertEquals(g.store.getValue("team_2").code, p2.team.code);
        MathUtils.random.setSeed(3);
        // a stray second finger while aiming cancels the aim: neither release kicks, the next tap does
        InputProcessor input = Gdx.input.getInputProcessor();
        input.touchDown(220, 782 - 730, 0, 0);
        input.touchDown(300, 400, 1, 0);
        input.touchUp(300, 400, 1, 0);
        input.touchUp(220, 782 - 730, 0, 0);
        render(30);
        assertFalse(get(m, "ballMoving"));
        int[] goals = new int[2];
        int[] kicks = new int[2];
        boolean over = false;
        for (int turn = 0; turn < 40 && !over; turn++) {
            int side = turn % 2;
            assertEquals("turn " + turn, side == 0, (boolean) get(m, "firstPlayerTurn"));
            // the human aims a kick in the top goal's zone (left, middle, right), or moves the keeper in the bottom zone
            int x = side == 0 ? 150 + turn / 2 % 3 * 70 : 180 + turn / 2 % 2 * 80;
            tap(x, side == 0 ? 782 - 730 : 782 - 50);
            assertTrue("turn " + turn + " kicks", get(m, "ballMoving"));
            if (x == 220) {
                assertEquals("a middle tap kicks straight", 0, p1.getVelocity().x, 0.01F);
            }
            // each keeper moves to its spot and stops there, unless a save stops it first
            Player keeper = side == 0 ? p2 : p1;
            float line = keeper.getPosition().y;
            float stop = -1;
            boolean saved = false;
            for (int i = 0; i < 600 && (boolean) get(m, "firstPlayerTurn") == (side == 0) && !m.matchOver; i++) {
                render(1);
                saved |= stop < 0 && Math.abs(keeper.getPosition().y - line) > 0.1F;
                if (stop < 0 && (saved || Math.abs(keeper.getVelocity().x) < 0.1F)) stop = keeper.getPosition().x * 32;
            }
            // yours at the tap; the computer's left and right spots lie past the posts, where it stops
            float spot = side == 1 ? x : new float[] {165, 220, 275}[(int) get(m, "keeperChoice") - 1];
            assertTrue("turn " + turn + ": keeper at " + stop, saved ? (stop - 220) * (spot - 220) >= 0 : Math.abs(stop - spot) < 12);
            render(30);
            int before = goals[side];
            goals[side] = (side == 0 ? p1 : p2).team.score;
            assertTrue(goals[side] - before <= 1);
            kicks[side]++;
            // over once one side cannot catch up; after five each, once a round leaves them apart
            int round = Math.max(5, Math.max(kicks[0], kicks[1]));
            over = goals[0] + round - kicks[0] < goals[1] || goals[1] + round - kicks[1] < goals[0];
            assertEquals("after kicks " + kicks[0] + "/" + kicks[1], over, m.matchOver);
        }
        assertTrue(over);
        PenaltyShootout result = result(m);
        assertNotNull(find(result, goals[0] + " - " + goals[1]));
        tapActor(find(result, "خروج"));
        assertTrue(renderUntil(MainMenuScreen.class, 200) instanceof MainMenuScreen);
    }

    @Test
    public void watchAnAdToPlayOn() throws Exception {
        GameScreen g = (GameScreen) game;
        MatchScreen m = startFriendly(menu());
        tap(220, 400);
        // state 0: the pause panel's replay shows a rewarded ad, then starts the match again
        tapActor(m.pauseButton);
        tapActor(find(findActor(m.stage.getRoot(), AdPanel.class), "إعادة المباراة"));
        for (int i = 0; i < 400 && game.getScreen() == m; i++) {
            renderAdvancing(1);
        }
        MatchScreen replay = (MatchScreen) renderUntil(MatchScreen.class, 200);
        assertNotSame(m, replay);

        // state 1: an ad watched while paused credits the coin reward
        tap(220, 400);
        tapActor(replay.pauseButton);
        int coins = g.store.getInt("numberOfCoins");
        BaseScreen.state = 1;
        BaseScreen.coinReward = 50;
        replay.updateState();
        renderAdvancing(200);
        assertEquals(coins + 50, g.store.getInt("numberOfCoins"));

        // no ad loaded: the error dialog replaces the pause panel until it is closed
        noAdsLoaded();
        AdPanel panel = findActor(replay.stage.getRoot(), AdPanel.class);
        tapActor(find(panel, "إعادة المباراة"));
        AdErrorDialog dialog = findActor(replay.stage.getRoot(), AdErrorDialog.class);
        assertFalse(panel.isVisible());
        tapActor(find(dialog, "حسنا"));
        assertTrue(panel.isVisible());
        assertSame(replay, game.getScreen());
    }

    /** The main menu, with sound off: Robolectric's media player shadow can spin forever once the looper's clock moves. */
    private MainMenuScreen menu() {
        MainMenuScreen menu = (MainMenuScreen) renderUntil(MainMenuScreen.class, 3000);
        ((GameScreen) game).store.putBoolean("sound.enabled", false);
        ((GameScreen) game).store.putBoolean("music.enabled", false);
        return menu;
    }

    /** Opens the friendly panel, steps the selectors with the given titles once, and starts the match. */
    private MatchScreen startFriendly(MainMenuScreen menu, String... selectors) {
        tapActor(find(menu.stage.getRoot(), "مباراة ودية"));
        for (String title : selectors) {
            Group selector = find(menu.stage.getRoot(), title).getParent();
            for (Actor child : selector.getChildren()) {
                if (child instanceof Label && ((Label) child).getText().toString().equals(">")) tapActor(child);
            }
        }
        tapActor(find(menu.stage.getRoot(), "ابدأ"));
        return (MatchScreen) renderUntil(MatchScreen.class, 200);
    }

    private void drag(int fromX, int fromY, int toX, int toY, int pointer) {
        InputProcessor input = Gdx.input.getInputProcessor();
        input.touchDown(fromX, fromY, pointer, 0);
        for (int i = 0; i < 40; i++) {
            input.touchDragged(toX, toY, pointer);
            render(1);
        }
        input.touchUp(toX, toY, pointer, 0);
    }

    /** Puts the ball in the top goal and plays until the goal counts (MatchScreen times it with the wall clock). */
    private void scoreInTopGoal(MatchScreen m, Ball ball) throws Exception {
        Player p1 = get(m, "player1");
        int score = p1.team.score;
        ball.setTransform(6.875F, 23.5F, 0);
        ball.setVelocity(0, 0);
        render(1);
        assertEquals(score, p1.team.score);
        long start = System.currentTimeMillis();
        while (p1.team.score == score && System.currentTimeMillis() - start < 8000) {
            render(1);
        }
    }

    /** Sets the clock, with the ball in the bottom left corner, out of the computer's reach. */
    private static void driveClock(MatchScreen m, int seconds) throws Exception {
        Ball ball = get(m, "ball");
        ball.setTransform(2.0F, 6.0F, 0);
        ball.setVelocity(0, 0);
        set(m, "elapsedSeconds", seconds);
    }

    private PenaltyShootout result(MatchScreen m) {
        PenaltyShootout result = null;
        for (int i = 0; i < 800 && result == null; i++) {
            renderAdvancing(1);
            result = findActor(m.stage.getRoot(), PenaltyShootout.class);
        }
        assertTrue(m.matchOver);
        return result;
    }

    private void noAdsLoaded() throws Exception {
        launcher.interstitialAd = null;
        launcher.rewardedAd = null;
        Field rewarded = AndroidLauncher.class.getDeclaredField("rewardedInterstitialAd");
        rewarded.setAccessible(true);
        rewarded.set(launcher, null);
    }

    private void renderAdvancing(int frames) {
        for (int i = 0; i < frames; i++) {
            game.render();
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /** The first visible label or text button showing the text (Arabic text shaped as the game draws it). */
    private Actor find(Actor actor, String text) {
        if (actor == null || !actor.isVisible()) return null;
        String shaped = text.chars().anyMatch(c -> c >= 0x600 && c <= 0x6FF) ? ((GameScreen) game).overlay.get(text) : text;
        if (actor instanceof Label && ((Label) actor).getText().toString().equals(shaped)
                || actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(shaped)) {
            return actor;
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Actor found = find(child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends Actor> T findActor(Group group, Class<T> type) {
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Group) {
                T found = findActor((Group) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(MatchScreen screen, String name) throws Exception {
        Field field = MatchScreen.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(screen);
    }

    private static void set(MatchScreen screen, String name, Object value) throws Exception {
        Field field = MatchScreen.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(screen, value);
    }
}
