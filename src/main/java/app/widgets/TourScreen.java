/*
 * Builds the league dialog: a centred text and back and start buttons whose objects, false and
 * true, reach result. Back takes the usual MenuDialog close; start removes the menu's backdrop,
 * plays the next sound and fades from the main menu to the league menu.
 */
package app.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.buttons.ModeButton;
import app.match.FadeScreen;
import app.match.LeagueMenuScreen;
import app.match.MainMenuScreen;

/**
 * The main menu's league panel: it leads to the league menu, where the save slot and the team are
 * chosen, or closes again.
 */
public class TourScreen extends MenuDialog {
    private final MainMenuScreen menu;

    public TourScreen(MainMenuScreen menu) {
        super("الدوري", menu);
        this.menu = menu;
        Label label = new Label(game.overlay.get("والكؤوس المحلية والقارية\nالدوري المصري بأقسامه الأربعة"),
                new Label.LabelStyle(game.bodyFont, Color.WHITE));
        label.setAlignment(Align.center);
        text(label);
        // The Boolean objects given here are what result receives; result casts to Boolean, so
        // each button added needs one.
        button(new ModeButton("رجوع", game.labelFont, Color.WHITE, "small"), false);
        button(new ModeButton("ابدأ", game.labelFont, Color.WHITE, "small"), true);
    }

    public void open(Stage stage) {
        show(stage);
    }

    @Override
    protected void result(Object object) {
        if ((Boolean) object) {
            // The true path skips super.result, so it removes the backdrop itself and plays the
            // next sound instead of the back sound.
            menu.removeBackground();
            playSound("nextButton");
            // Fades from the main menu, not from this dialog, since the dialog is only an actor on
            // the menu's stage.
            game.setScreen(new FadeScreen(menu, new LeagueMenuScreen(game)));
        } else {
            super.result(object);
        }
    }
}
