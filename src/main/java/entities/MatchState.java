/*
 * Draws the scoreboard each frame. Scores are read live from the two teams; the clock and kick
 * lists only change when the match calls the setters and adders. Team names are shaped once, in
 * the constructor. The penalty flag decides whether the middle rows show the clock or the kick
 * icons.
 */
package entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.List;

import app.game.GameScreen;

/**
 * The scoreboard at the left edge of the pitch: the top side's name and score above the centre
 * line, the bottom side's below, and between them the clock, or in penalty mode each side's row
 * of kicks (1 scored, 0 missed).
 */
public class MatchState {
    /**
     * One entry per kick; drawKicks shows 1 as scored and any other value as missed.
     */
    public final List<Integer> firstKicks = new ArrayList<>();
    public final List<Integer> secondKicks = new ArrayList<>();
    public boolean extraRound;

    private final Player first;
    private final Player second;
    private final GameScreen game;
    private final String firstName;
    private final String secondName;
    private final TextureRegion scored;
    private final TextureRegion missed;
    private boolean penaltyMode;
    private int time;

    public MatchState(Player first, Player second) {
        this.first = first;
        this.second = second;
        game = (GameScreen) Gdx.app.getApplicationListener();
        // Shaped once here, so draw does not reshape them every frame.
        firstName = game.overlay.get(first.team.nameKey);
        secondName = game.overlay.get(second.team.nameKey);
        scored = game.atlas.findRegion("kickScored");
        missed = game.atlas.findRegion("kickMissed");
    }

    public void setPenaltyMode(boolean penaltyMode) {
        this.penaltyMode = penaltyMode;
    }

    public void setTime(int seconds) {
        time = seconds;
    }

    public void addFirstKick(int kick) {
        firstKicks.add(kick);
    }

    public void addSecondKick(int kick) {
        secondKicks.add(kick);
    }

    public void draw(Batch batch) {
        BitmapFont font = game.bodyFont;
        // Pixel baselines: the second side at 440, above the centre line, and the first side at
        // 362, below it.
        font.draw(batch, second.team.score + "  " + secondName, 8.0F, 440.0F);
        font.draw(batch, first.team.score + "  " + firstName, 8.0F, 362.0F);
        if (penaltyMode) {
            // The two kick rows sit between the name rows, at 402 and 380.
            drawKicks(batch, secondKicks, 402.0F);
            drawKicks(batch, firstKicks, 380.0F);
        } else {
            // m:ss with a padded second count, so 65 gives "1:05" and 600 gives "10:00".
            font.draw(batch, time / 60 + ":" + (time % 60 < 10 ? "0" : "") + time % 60, 8.0F, 401.0F);
        }
    }

    private void drawKicks(Batch batch, List<Integer> kicks, float y) {
        for (int i = 0; i < kicks.size(); i++) {
            // 16 px icons stepping 18 px apart; the row does not wrap, so a long shootout keeps
            // extending to the right.
            batch.draw(kicks.get(i) == 1 ? scored : missed, 8.0F + i * 18.0F, y, 16.0F, 16.0F);
        }
    }
}
