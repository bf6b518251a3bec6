package panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.buttons.ModeButton;
import app.game.GameScreen;
import app.match.BaseScreen;
import app.match.MatchScreen;

/**
 * A panel over the match with text buttons, centred once filled. The match hides it while a
 * message is shown over it; closing the message shows it again (removeBackground).
 */
abstract class MatchPanel extends BaseScreen {
    final MatchScreen screen;
    final GameScreen game;

    MatchPanel(MatchScreen screen) {
        this.screen = screen;
        game = (GameScreen) Gdx.app.getApplicationListener();
        setBackground(new TextureRegionDrawable(game.atlas.findRegion("Black-Rectangle")));
        pad(20.0F);
    }

    /** A light button under the word, so that the dark button font reads on the dark backdrop. */
    void addButton(String text, ClickListener listener) {
        ModeButton button = new ModeButton(text, game.buttonFont, Color.WHITE, "panel");
        button.addListener(listener);
        add(button).pad(10.0F).row();
    }

    /** A button that hands the given state to the match's updateState. */
    void addButton(String text, final int state) {
        addButton(text, new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                BaseScreen.state = state;
                screen.updateState();
            }
        });
    }

    void place() {
        pack();
        setPosition((440.0F - getWidth()) / 2.0F, (782.0F - getHeight()) / 2.0F);
    }

    public void hide() {
        setVisible(false);
    }

    @Override
    public void addBackground() {
        hide();
    }

    @Override
    public void removeBackground() {
        setVisible(true);
    }

    @Override
    public void updateState() {
        screen.updateState();
    }
}
