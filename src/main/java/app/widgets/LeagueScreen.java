package app.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

import app.buttons.ModeButton;
import app.game.GameScreen;
import app.match.MainMenuScreen;

/**
 * "More apps": the studio's other games, each opening its store page (GameControl.getStoreUrl).
 */
public class LeagueScreen extends Dialog {
    private final GameScreen game = AdErrorDialog.game();
    private final MainMenuScreen menu;

    public LeagueScreen(MainMenuScreen menu) {
        super(AdErrorDialog.game().overlay.get("ألعاب أخرى"), AdErrorDialog.style());
        this.menu = menu;
        getTitleLabel().setAlignment(Align.center);
        ModeButton app = new ModeButton("الدوري السعودي للمحترفين", game.labelFont, Color.WHITE, "large");
        app.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AdErrorDialog.playSound("nextButton");
                Gdx.net.openURI(game.control.getStoreUrl("saudileaguegame"));
            }
        });
        getContentTable().add(app).pad(5f);
        getButtonTable().padTop(15f);
        button(new ModeButton("إغلاق", game.labelFont, Color.WHITE, "small"));
    }

    public Dialog b(Stage stage) {
        return show(stage);
    }

    @Override
    protected void result(Object object) {
        AdErrorDialog.playSound("backButton");
        menu.removeBackground();
    }
}
