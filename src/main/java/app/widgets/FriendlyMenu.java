/*
 * Builds the settings dialog as three toggle rows plus a close button. Each toggle reads its flag
 * from the store, flips it, writes it back and relabels itself; the music toggle also plays or
 * stops the menu track. Closing goes through MenuDialog.result.
 */
package app.widgets;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import app.buttons.ModeButton;
import app.match.MainMenuScreen;

/**
 * Settings of the main menu: sound, music and vibration, each stored at once under its
 * "*.enabled" key (missing counts as on). Turning music off stops the menu music, turning it on
 * starts it again.
 */
public class FriendlyMenu extends MenuDialog {

    public FriendlyMenu(MainMenuScreen menu) {
        super("الإعدادات", menu);
        addToggle("الصوت", "sound.enabled");
        addToggle("الموسيقى", "music.enabled");
        addToggle("الاهتزاز", "vibration.enabled");
        button(new ModeButton("إغلاق", game.labelFont, Color.WHITE, "small"));
    }

    private void addToggle(String name, final String key) {
        // A key that was never stored reads as true, so a fresh install shows every toggle as on.
        final ModeButton toggle = new ModeButton(state(game.store.getBoolean(key, true)), game.labelFont, Color.WHITE, "small");
        toggle.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The new value comes from the store rather than from the button, so a first tap
                // on a key never written stores false.
                boolean enabled = !game.store.getBoolean(key, true);
                game.store.putBoolean(key, enabled);
                // setText takes shaped text, so the label is shaped here, unlike in the
                // constructor.
                toggle.setText(game.overlay.get(state(enabled)));
                if (key.equals("music.enabled")) {
                    Music music = game.assets.get("audio/game-music.mp3", Music.class);
                    if (enabled) {
                        music.play();
                    } else {
                        music.stop();
                    }
                }
                // Played after the store write: switching sound off stays silent, because
                // playSound reads "sound.enabled" itself, and switching it on plays the click.
                playSound("nextButton");
            }
        });
        getContentTable().add(toggle).pad(5f);
        getContentTable().add(new Label(game.overlay.get(name), new Label.LabelStyle(game.bodyFont, Color.WHITE))).right().pad(5f);
        getContentTable().row();
    }

    private static String state(boolean enabled) {
        return enabled ? "تشغيل" : "إيقاف";
    }
}
