package app.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import app.buttons.ModeButton;
import app.game.GameScreen;
import app.match.BaseScreen;
import d1.b_2;

/**
 * Message with an OK button. Closing it takes the owner's backdrop away; a message that is not an
 * error (error false) then hands over to the owner's updateState for the state it has set.
 */
public class AdErrorDialog extends Dialog {
    private final boolean error;
    private final BaseScreen owner;

    public AdErrorDialog(String title, String message, boolean error, BaseScreen owner) {
        super(game().overlay.get(title), style());
        this.error = error;
        this.owner = owner;
        getTitleLabel().setAlignment(Align.center);
        GameScreen game = game();
        Label label = new Label(game.overlay.get(message), new Label.LabelStyle(game.bodyFont, Color.WHITE));
        label.setAlignment(Align.center);
        text(label);
        getButtonTable().padTop(15f);
        button(new ModeButton("حسنا", game.labelFont, Color.WHITE, "small"));
    }

    public Dialog c(Stage stage) {
        return show(stage);
    }

    @Override
    protected void result(Object object) {
        playSound("backButton");
        owner.removeBackground();
        if (!error) {
            owner.updateState();
        }
    }

    static GameScreen game() {
        return (GameScreen) Gdx.app.getApplicationListener();
    }

    /** Panel look shared by the menu dialogs: atlas region "dialog", title in headerFont. */
    static Window.WindowStyle style() {
        TextureRegionDrawable background = new TextureRegionDrawable(game().atlas.findRegion("dialog"));
        background.setTopHeight(70f);
        background.setLeftWidth(25f);
        background.setRightWidth(25f);
        background.setBottomHeight(25f);
        return new Window.WindowStyle(game().headerFont, Color.WHITE, background);
    }

    static void playSound(String name) {
        GameScreen game = game();
        if (game.store.getBoolean("sound.enabled", true)) {
            game.assets.A("audio/" + name + ".wav", b_2.class).h();
        }
    }
}
