package app.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.buttons.ModeButton;
import app.match.BaseScreen;

/**
 * Message with an OK button. Closing it takes the owner's backdrop away; a message that is not an
 * error (error false) then hands over to the owner's updateState for the state it has set.
 */
public class AdErrorDialog extends MenuDialog {
    private final boolean error;

    public AdErrorDialog(String title, String message, boolean error, BaseScreen owner) {
        super(title, owner);
        this.error = error;
        Label label = new Label(game.overlay.get(message), new Label.LabelStyle(game.bodyFont, Color.WHITE));
        label.setAlignment(Align.center);
        text(label);
        button(new ModeButton("حسنا", game.labelFont, Color.WHITE, "small"));
    }

    @Override
    protected void result(Object object) {
        super.result(object);
        if (!error) {
            owner.updateState();
        }
    }
}
