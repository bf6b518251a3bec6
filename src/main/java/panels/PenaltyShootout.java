package panels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.game.GameScreen;
import app.match.BaseScreen;
import app.match.MatchScreen;
import model.Team;

/**
 * The result panel at the end of a match. A draw that goes to penalties offers the shootout;
 * otherwise the panel offers to leave (a tour match saves its result first) and, outside a tour,
 * a replay after a rewarded ad (state 0). A win of the bottom side over the computer adds one to
 * "MatchWins".
 */
public class PenaltyShootout extends MatchPanel {

    public PenaltyShootout(final MatchScreen screen, Team team1, Team team2, String opponentType,
                           boolean toPenalties, final boolean tourMode) {
        super(screen);
        if (!toPenalties && opponentType.equals("com") && team1.score > team2.score) {
            game.store.putInt("MatchWins", game.store.getInt("MatchWins") + 1);
        }
        Label.LabelStyle style = new Label.LabelStyle(game.headerFont, Color.WHITE);
        add(new Label(game.overlay.get(toPenalties ? "تعادل" : "نهاية المباراة"), style)).pad(10.0F).row();
        Table score = new Table();
        score.add(new Label(game.overlay.get(team1.nameKey), style)).pad(6.0F);
        score.add(new Label(team1.score + " - " + team2.score, style)).pad(6.0F);
        score.add(new Label(game.overlay.get(team2.nameKey), style)).pad(6.0F);
        add(score).pad(10.0F).row();
        if (toPenalties) {
            addButton("ركلات الترجيح", new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    remove();
                    screen.playPenalties();
                }
            });
        } else {
            if (!tourMode) {
                addButton("إعادة المباراة", 0);
            }
            addButton("خروج", new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (tourMode) {
                        screen.saveResult(game.store);
                    }
                    BaseScreen.state = 2;
                    screen.updateState();
                }
            });
        }
        place();
    }

    public void show(Stage stage) {
        stage.addActor(this);
    }

    /** Called every frame once the match is over: a reward earned meanwhile is claimed here. */
    public void update(GameScreen game) {
        screen.claimReward();
    }
}
