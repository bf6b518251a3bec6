/*
 * Provides the base for the menu dialogs: the shared GameScreen, the panel style and playSound,
 * which widgets outside this class call too. Subclasses add content and buttons. Dialog calls
 * result when a button is pressed and then hides itself, so this result only plays the back sound
 * and removes the owner's backdrop.
 */
package app.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import app.game.GameScreen;
import app.match.BaseScreen;

/**
 * Dialog in the menus' panel look (atlas region "dialog", title centred in headerFont). Closing it
 * plays the back sound and takes the owner's backdrop away.
 */
public class MenuDialog extends Dialog {
    /**
     * Initialisers run only after the super constructor returns, so the constructor's super
     * arguments call the static game() instead of this field.
     */
    final GameScreen game = game();
    final BaseScreen owner;

    MenuDialog(String title, BaseScreen owner) {
        super(game().overlay.get(title), style());
        this.owner = owner;
        getTitleLabel().setAlignment(Align.center);
        getButtonTable().padTop(15f);
    }

    @Override
    protected void result(Object object) {
        playSound("backButton");
        owner.removeBackground();
    }

    static GameScreen game() {
        return (GameScreen) Gdx.app.getApplicationListener();
    }

    public static Window.WindowStyle style() {
        TextureRegionDrawable background = new TextureRegionDrawable(game().atlas.findRegion("dialog"));
        // A Table takes its padding from the background's insets, so content sits 70 below the top
        // edge, leaving room for the title, and 25 in from the other edges.
        background.setTopHeight(70f);
        background.setLeftWidth(25f);
        background.setRightWidth(25f);
        background.setBottomHeight(25f);
        return new Window.WindowStyle(game().headerFont, Color.WHITE, background);
    }

    public static void playSound(String name) {
        GameScreen game = game();
        // A missing key counts as on.
        if (game.store.getBoolean("sound.enabled", true)) {
            game.assets.get("audio/" + name + ".wav", Sound.class).play();
        }
    }
}
