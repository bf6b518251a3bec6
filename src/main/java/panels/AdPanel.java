package panels;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.game.GameScreen;
import app.match.MatchScreen;

/**
 * The pause panel of a match: resume, replay after a rewarded ad (state 0), or leave (state 2).
 * While it is open the match sounds pause and the menu music plays.
 */
public class AdPanel extends MatchPanel {

    public AdPanel(final MatchScreen screen) {
        super(screen);
        add(new Label(game.overlay.get("إيقاف مؤقت"), new Label.LabelStyle(game.headerFont, Color.WHITE))).pad(10.0F).row();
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
        addButton("إعادة المباراة", 0);
        addButton("خروج", 2);
        place();
    }

    public void open(Stage stage) {
        setVisible(true);
        stage.addActor(this);
        screen.pauseSounds();
        if (game.store.getBoolean("music.enabled", true)) {
            game.assets.get("audio/game-music.mp3", Music.class).play();
        }
    }

    /** Called every frame while the match is paused: a reward earned meanwhile is claimed here. */
    public void refresh(GameScreen game) {
        screen.claimReward();
    }

    public void close() {
        remove();
    }
}
