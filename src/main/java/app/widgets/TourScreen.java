package app.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.buttons.ModeButton;
import app.game.GameScreen;
import app.match.FadeScreen;
import app.match.LeagueMenuScreen;
import app.match.MainMenuScreen;

/**
 * The main menu's league panel: it leads to the league menu, where the save slot and the team are
 * chosen, or closes again.
 */
public class TourScreen extends Dialog {
    private final GameScreen game = AdErrorDialog.game();
    private final MainMenuScreen menu;

    public TourScreen(MainMenuScreen menu) {
        super(AdErrorDialog.game().overlay.get("الدوري"), AdErrorDialog.style());
        this.menu = menu;
        getTitleLabel().setAlignment(Align.center);
        Label label = new Label(game.overlay.get("الدوري المصري بأقسامه الأربعة\nوالكؤوس المحلية والقارية"),
                new Label.LabelStyle(game.bodyFont, Color.WHITE));
        label.setAlignment(Align.center);
        text(label);
        getButtonTable().padTop(15f);
        button(new ModeButton("رجوع", game.labelFont, Color.WHITE, "small"), false);
        button(new ModeButton("ابدأ", game.labelFont, Color.WHITE, "small"), true);
    }

    public void open(Stage stage) {
        show(stage);
    }

    @Override
    protected void result(Object object) {
        menu.removeBackground();
        if ((Boolean) object) {
            AdErrorDialog.playSound("nextButton");
            game.setScreen(new FadeScreen(menu, new LeagueMenuScreen(game)));
        } else {
            AdErrorDialog.playSound("backButton");
        }
    }
}
