/*
 * Works the main menu's features through the launcher under Robolectric. It covers settings
 * toggles kept in shared preferences and buttons that start Android view, share and leaderboard
 * intents. It also covers the coin label and shop, rewarded ads and claimReward, and the mode
 * buttons with the ad banner. Each test opens the menu, finds actors on the current stage by type
 * or by overlay-shaped text, and taps their centres, rendering two frames after each tap.
 * Robolectric shadows report started activities and played sounds, and the launcher's get and put
 * methods read and set stored values.
 */
package com.belmerio.egyptleaguegame;

import static app.tournament.KnockoutRulesTest.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.buttons.MenuButton;
import app.game.GameScreen;
import app.match.BaseScreen;
import app.match.MainMenuScreen;
import app.match.MatchScreen;
import app.match.PenaltyScreen;
import app.widgets.AdErrorDialog;
import app.widgets.CoinsLabel;
import app.widgets.FriendlyMenu;
import app.widgets.FriendlyScreen;
import app.widgets.LeaguePlayScreen;
import app.widgets.LeagueScreen;
import app.widgets.TourScreen;

/** The main menu's jobs through AndroidLauncher, touching the buttons the menu put on its stage. */
public class MainMenuTest extends GameTestBase {
    private GameScreen g;
    private MainMenuScreen menu;

    private void openMenu() {
        // The menu is kept for its stage, from which icon takes the icon buttons.
        menu = (MainMenuScreen) renderUntil(MainMenuScreen.class, 2000);
        render(30);
        g = (GameScreen) game;
    }

    @Test
    public void settingsTogglesArePersistedAndTakeEffect() throws Exception {
        openMenu();
        // Music is already playing when the menu opens.
        assertTrue(musicPlaying());
        tapActor(icon(0));
        FriendlyMenu settings = find(FriendlyMenu.class);
        // The toggles are taken in stage order; the taps below show they are sound, music and
        // vibration.
        List<TextButton> toggles = all(settings, TextButton.class);
        // The same preferences file the toggles write to.
        SharedPreferences prefs = launcher.getSharedPreferences("EgyptLeagueGame", Context.MODE_PRIVATE);
        tapActor(toggles.get(0));
        assertFalse(prefs.getBoolean("sound.enabled", true));
        // Sound is off now, so the count taken here must not grow across the next two taps.
        int sounds = soundsPlayed();
        tapActor(toggles.get(1));
        assertFalse(prefs.getBoolean("music.enabled", true));
        assertFalse(musicPlaying());
        tapActor(toggles.get(2));
        assertFalse(prefs.getBoolean("vibration.enabled", true));
        assertEquals(sounds, soundsPlayed());
        // A newly built menu screen reads the stored setting and leaves the music stopped.
        new MainMenuScreen(g);
        assertFalse(musicPlaying());
        tapActor(toggles.get(1));
        assertTrue(musicPlaying());
        tapActor(toggles.get(0));
        assertTrue(prefs.getBoolean("sound.enabled", false));
        // With sound back on, the music toggle's tap plays sounds again, so the count rises.
        assertTrue(soundsPlayed() > sounds);
        tapActor(button(settings, "إغلاق"));
        render(40);
        // After the close button and forty frames, the settings panel is off the stage.
        assertNull(settings.getStage());
    }

    @Test
    public void linksShareMoreAppsAndLeaderboardStartTheirIntents() {
        openMenu();
        ShadowActivity activity = shadowOf(launcher);
        // Icons 1 to 3 each start a view intent for their address.
        tapActor(icon(1));
        assertView("https://sites.google.com/view/example-studio/privacy-policy", activity.getNextStartedActivity());
        tapActor(icon(2));
        assertView(launcher.getStoreUrl("YOUR_GOOGLE_APP_ID"), activity.getNextStartedActivity());
        tapActor(icon(3));
        assertView("https://web.facebook.com/ExampleStudio/", activity.getNextStartedActivity());
        tapActor(icon(4));
        Intent share = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text carries the store address built from this app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + launcher.getPackageName()));
        tapActor(icon(6));
        // Icon 6 opens the more-apps list. One of its entries opens that app's store page, and the
        // close button dismisses the list.
        LeagueScreen moreApps = find(LeagueScreen.class);
        tapActor(button(moreApps, "الدوري السعودي للمحترفين"));
        assertView(launcher.getStoreUrl("saudileaguegame"), activity.getNextStartedActivity());
        tapActor(button(moreApps, "إغلاق"));
        render(40);
        // Seven match wins are stored before the leaderboard opens. Opening it records 7 under the
        // leaderboard id in the playgames preferences.
        launcher.putInt("MatchWins", 7);
        // Earlier intents are cleared so the next one read is the leaderboard's.
        activity.clearNextStartedActivities();
        tapActor(icon(7));
        ShadowActivity.IntentForResult board = activity.getNextStartedActivityForResult();
        // The leaderboard is started for a result, with request code 9004.
        assertEquals(9004, board.requestCode);
        String id = launcher.getString(R.string.match_win_id);
        assertEquals(id, board.intent.getStringExtra("leaderboardId"));
        assertEquals(7, launcher.getSharedPreferences("playgames", Context.MODE_PRIVATE).getLong(id, 0));
    }

    @Test
    public void coinLabelFollowsCoinsAndShopSellsOnlyWithEnoughCoins() {
        openMenu();
        // The label shows the stored count after one frame.
        launcher.putInt("numberOfCoins", 120);
        render(1);
        assertEquals("120", coinText(menu.stage.getRoot()));
        launcher.putInt("numberOfCoins", 350);
        render(1);
        assertEquals("350", coinText(menu.stage.getRoot()));
        tapActor(icon(5));
        LeaguePlayScreen shop = find(LeaguePlayScreen.class);
        assertEquals("350", coinText(shop));
        // 299 is one short of the 300 price. The purchase is refused, the coins stay, and the
        // shortage message appears; label throws if it is missing.
        launcher.putInt("numberOfCoins", 299);
        tapActor(button(shop, "شراء 300"));
        assertEquals(299, launcher.getInt("numberOfCoins"));
        assertFalse(launcher.getBoolean("isField4Unlocked", false));
        label(shop, "ليس لديك عملات كافية");
        launcher.putInt("numberOfCoins", 350);
        // With 350 the purchase goes through. 350 - 300 leaves 50 coins; field 4 is unlocked while
        // field 5 stays locked.
        tapActor(button(shop, "شراء 300"));
        assertEquals(50, launcher.getInt("numberOfCoins"));
        assertTrue(launcher.getBoolean("isField4Unlocked", false));
        assertFalse(launcher.getBoolean("isField5Unlocked", false));
        assertEquals("50", coinText(shop));
    }

    @Test
    public void rewardedAdCreditsCoinsAndMissingAdShowsMessage() throws Exception {
        openMenu();
        launcher.putInt("numberOfCoins", 10);
        tapActor(icon(5));
        TextButton video = button(find(LeaguePlayScreen.class), "شاهد إعلانا واربح 50 عملة");
        tapActor(video);
        // Gives up to five rounds of 2.5 seconds of looper time and a frame, stopping as soon as
        // the coin count changes.
        for (int i = 0; i < 5 && launcher.getInt("numberOfCoins") == 10; i++) {
            ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
            render(1);
        }
        // 10 + 50 = 60 coins, and the earned flag is cleared once the reward is credited.
        assertEquals(60, launcher.getInt("numberOfCoins"));
        assertFalse(launcher.isRewardEarned());
        // Both ad objects are removed, so the same tap finds no ad to show.
        Field interstitial = AndroidLauncher.class.getDeclaredField("rewardedInterstitialAd");
        interstitial.setAccessible(true);
        interstitial.set(launcher, null);
        launcher.rewardedAd = null;
        assertNull(find(AdErrorDialog.class));
        tapActor(video);
        render(5);
        AdErrorDialog message = find(AdErrorDialog.class);
        assertNotNull(message);
        // No coins are added when no ad was shown.
        assertEquals(60, launcher.getInt("numberOfCoins"));
        tapActor(button(message, "حسنا"));
        render(40);
        assertNull(message.getStage());
    }

    @Test
    public void earnedRewardIsCreditedOnlyInRewardStates() {
        openMenu();
        launcher.putInt("numberOfCoins", 100);
        // Reward and state are static on BaseScreen, so setting them here affects the menu
        // directly.
        BaseScreen.coinReward = 50;
        BaseScreen.state = 2;
        launcher.setRewardEarned(true);
        // State 2 does not pay. claimReward returns false and clears the flag anyway, and the
        // coins stay at 100.
        assertFalse(menu.claimReward());
        assertFalse(launcher.isRewardEarned());
        assertEquals(100, launcher.getInt("numberOfCoins"));
        BaseScreen.state = 6;
        launcher.setRewardEarned(true);
        // State 6 pays once: 100 + 50 = 150. The second call finds the flag cleared and adds
        // nothing.
        assertTrue(menu.claimReward());
        assertEquals(150, launcher.getInt("numberOfCoins"));
        assertFalse(menu.claimReward());
        assertEquals(150, launcher.getInt("numberOfCoins"));
    }

    @Test
    public void modeButtonsOpenTheirScreensAndBannerHidesInMatch() throws Exception {
        openMenu();
        // The ad banner shows on the menu.
        assertEquals(View.VISIBLE, launcher.adView.getVisibility());
        tapActor(button(menu.stage.getRoot(), "مباراة ودية"));
        FriendlyScreen friendly = find(FriendlyScreen.class);
        assertNotNull(friendly);
        // The friendly button sets play mode Friendly with penalties off.
        assertEquals("Friendly", launcher.getString2("playMode"));
        assertFalse(launcher.getBoolean("playPenalties", true));
        tapActor(label(friendly, "رجوع"));
        assertNull(friendly.getStage());
        tapActor(button(menu.stage.getRoot(), "الدوري"));
        TourScreen tour = find(TourScreen.class);
        assertNotNull(tour);
        // The league button sets play mode Tour.
        assertEquals("Tour", launcher.getString2("playMode"));
        tapActor(button(tour, "رجوع"));
        render(40);
        // a second tap while the first fade runs: that fade goes on drawing, as the second fade's old screen
        tapActor(button(menu.stage.getRoot(), "ركلات الترجيح"));
        tapActor(button(menu.stage.getRoot(), "ركلات الترجيح"));
        // The current screen is the second fade, and its fromScreen is the first fade. The shader
        // of that fade's shape renderer is still held by libGDX.
        ShaderProgram firstFade = ((ImmediateModeRenderer20) ((ShapeRenderer) get(get(game.getScreen(), "fromScreen"), "shapes")).getRenderer()).getShader();
        assertTrue(held(firstFade));
        PenaltyScreen penalties = (PenaltyScreen) renderUntil(PenaltyScreen.class, 100);
        assertNotNull(penalties);
        // Once the penalty screen is reached, the first fade's shader is no longer held.
        assertFalse(held(firstFade));
        assertTrue(launcher.getBoolean("playPenalties", false));
        // The penalty button also turns penalties on and sets the component to com.
        assertEquals("com", launcher.getString2("component"));
        tapActor(label(penalties.rootTable, "ابدأ"));
        assertTrue(renderUntil(MatchScreen.class, 100) instanceof MatchScreen);
        // While a match is shown the banner is gone.
        assertEquals(View.GONE, launcher.adView.getVisibility());
    }

    private void assertView(String address, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(address, intent.getDataString());
    }

    private boolean musicPlaying() {
        // The menu's music is the game-music asset held by the game's asset manager.
        return g.assets.get("audio/game-music.mp3", Music.class).isPlaying();
    }

    private int soundsPlayed() throws Exception {
        // Reads the audio backend's private SoundPool. Robolectric's shadow of that pool records
        // every sound played, and its size is the count.
        Field pool = Gdx.audio.getClass().getDeclaredField("soundPool");
        pool.setAccessible(true);
        Field played = org.robolectric.shadows.ShadowSoundPool.class.getDeclaredField("playedSounds");
        played.setAccessible(true);
        return ((List<?>) played.get(shadowOf((SoundPool) pool.get(Gdx.audio)))).size();
    }

    /** Taps the middle of the actor, then renders two frames. */
    @Override
    protected void tapActor(Actor actor) {
        super.tapActor(actor);
        render(2);
    }

    /** The first actor of the type on the current screen's stage, or null. */
    private <T extends Actor> T find(Class<T> type) {
        // Only the current screen's stage is searched, and the screen must be a StageScreen.
        List<T> found = all(((app.match.StageScreen) game.getScreen()).stage.getRoot(), type);
        return found.isEmpty() ? null : found.get(0);
    }

    private <T extends Actor> List<T> all(Group group, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) found.add(type.cast(actor));
            if (actor instanceof Group) found.addAll(all((Group) actor, type));
        }
        return found;
    }

    private TextButton button(Group group, String text) {
        for (TextButton button : all(group, TextButton.class)) {
            // The expected text is shaped through the overlay before comparing, as on the stage.
            if (button.getText().toString().equals(g.overlay.get(text))) return button;
        }
        throw new AssertionError("no button " + text);
    }

    private Label label(Group group, String text) {
        for (Label label : all(group, Label.class)) {
            if (label.getText().toString().equals(g.overlay.get(text))) return label;
        }
        throw new AssertionError("no label " + text);
    }

    private String coinText(Group group) {
        // The count is the text of the first Label inside the first CoinsLabel found.
        return all(all(group, CoinsLabel.class).get(0), Label.class).get(0).getText().toString();
    }

    /** The menu's icon buttons in stage order: settings, privacy, rate, facebook, share, shop, more apps, leaderboard. */
    private MenuButton icon(int index) {
        // The index follows the order in which all walks the stage, so another MenuButton placed
        // earlier would shift every index.
        return all(menu.stage.getRoot(), MenuButton.class).get(index);
    }
}
