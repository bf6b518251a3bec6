package panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.game.GameScreen;
import app.match.BaseScreen;
import app.match.MatchScreen;
import audio.Music;

/**
 * The pause panel of a match: resume, replay after a rewarded ad (state 0), or leave (state 2).
 * While it is open the match sounds pause and the menu music plays.
 */
public class AdPanel extends BaseScreen {
    private final MatchScreen screen;
    private final GameScreen game;

    public AdPanel(final MatchScreen screen) {
        this.screen = screen;
        game = (GameScreen) Gdx.app.getApplicationListener();
        setBackground(new TextureRegionDrawable(game.atlas.findRegion("Black-Rectangle")));
        pad(20.0F);
        add(new Label(game.overlay.reshape("إيقاف مؤقت"), new Label.LabelStyle(game.headerFont, Color.WHITE))).pad(10.0F).row();
        addButton("متابعة", new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                close();
                screen.resumeGame();
                if (game.store.getBoolean("sound.enabled", true)) {
                    screen.resumeSounds();
                }
            }
        });
        addButton("إعادة المباراة", new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                BaseScreen.state = 0;
                screen.updateState();
            }
        });
        addButton("خروج", new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                BaseScreen.state = 2;
                screen.updateState();
            }
        });
        pack();
        setPosition((440.0F - getWidth()) / 2.0F, (782.0F - getHeight()) / 2.0F);
    }

    private void addButton(String text, ClickListener listener) {
        Label label = new Label(game.overlay.reshape(text), new Label.LabelStyle(game.buttonFont, Color.WHITE));
        label.addListener(listener);
        add(label).pad(10.0F).row();
    }

    public void open(Stage stage) {
        setVisible(true);
        stage.addActor(this);
        screen.pauseSounds();
        if (game.store.getBoolean("music.enabled", true)) {
            game.assets.A("audio/game-music.mp3", Music.class).h();
        }
    }

    /** Called every frame while the match is paused: a reward earned meanwhile is claimed here. */
    public void refresh(GameScreen game) {
        screen.claimReward();
    }

    public void hide() {
        setVisible(false);
    }

    public void close() {
        remove();
    }

    @Override
    public void addBackground() {
        hide();
    }

    /** Shows the panel again, for example when a message shown over it is closed. */
    @Override
    public void removeBackground() {
        setVisible(true);
    }

    @Override
    public void updateState() {
        screen.updateState();
    }
}
