/*
 * Builds a dialog with one button that opens another game's store page, plus a close button. The
 * tap plays the click sound, asks game.control for the store URL of a fixed id and opens it
 * through Gdx.net.openURI. Closing goes through MenuDialog.result.
 */
package app.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import app.buttons.ModeButton;
import app.match.MainMenuScreen;

/**
 * "More apps": the studio's other games, each opening its store page (GameControl.getStoreUrl).
 */
public class LeagueScreen extends MenuDialog {

    public LeagueScreen(MainMenuScreen menu) {
        super("ألعاب أخرى", menu);
        ModeButton app = new ModeButton("الدوري السعودي للمحترفين", game.labelFont, Color.WHITE, "large");
        app.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                playSound("nextButton");
                // The URL is built by game.control from the id; this dialog only opens it.
                Gdx.net.openURI(game.control.getStoreUrl("saudileaguegame"));
            }
        });
        getContentTable().add(app).pad(5f);
        button(new ModeButton("إغلاق", game.labelFont, Color.WHITE, "small"));
    }
}
