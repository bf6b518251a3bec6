package app.match;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.ScreenUtils;

import app.game.GameScreen;

/**
 * Base for scene2d menu and match screens. The constructor puts a full-size root table on a stage
 * that shares the game's viewport and prepares a black overlay image. render clears the screen,
 * lets the subclass draw through renderContent, then draws the stage unless a match is running.
 * claimReward consumes the ad-reward flag once: for action codes 1 and 6 it adds coinReward to the
 * stored coins, and for code 0 it fades to a MatchScreen.
 */
public abstract class StageScreen extends BaseScreen implements Screen {

    protected GameScreen game;
    public boolean started;
    public boolean matchOver;
    public boolean halfTime;
    public boolean paused;
    public Table rootTable;
    /**
     * Both are set only by claimReward when coins are credited.
     */
    public boolean rewardPending, rewardGiven = false;

    public StageScreen(GameScreen game) {
        this.game = game;
        stage = new Stage();

        // Sharing game.viewport means the resize call below rescales this stage too.
        stage.setViewport(game.viewport);

        rootTable = new Table();
        rootTable.setFillParent(true);
        stage.addActor(rootTable);

        backgroundImage = new Image(game.atlas.findRegion("Black-Rectangle"));

        rewardPending = false;
    }

    public boolean claimReward() {
        boolean claim = false;
        // The earned flag is reset first, so each reward is handled once, whatever the state. A
        // reward under another code is cleared without effect.
        if (this.game.control.isRewardEarned()) {
            this.game.control.setRewardEarned(false);

            if (state == 1 || state == 6) {
                this.rewardPending = true;
                this.rewardGiven = true;

                int coinsCount = this.game.store.getInt("numberOfCoins");
                this.game.store.putInt("numberOfCoins", coinsCount + coinReward);
                // Returns true only for code 6, letting the caller react. Code 1 credits the coins
                // silently.
                if (state == 6) claim = true;
            } else if (state == 0) {
                this.game.setScreen(new FadeScreen(this.game.getScreen(), new MatchScreen(this.game)));
            }
        }
        return claim;
    }

    @Override
    public void addBackground() {
        rootTable.addActor(backgroundImage);
    }

    @Override
    public void removeBackground() {
        rootTable.removeActor(backgroundImage);
    }

    abstract void renderContent(float delta);

    @Override
    public void pause() {

    }

    @Override
    public void render(float delta) {
        ScreenUtils.clear(0.0f, 0.0f, 0.0f, 1.0f);
        renderContent(delta);
        // The stage is drawn every frame until a match has started. After that, it is drawn only
        // while the match is paused, over or at half time.
        if (!started || paused
                || matchOver || halfTime) {
            stage.act();
            stage.draw();
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void resize(int width, int height) {
        game.viewport.update(width, height);
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
