/*
 * Loading screen that draws a progress bar from three textures stacked at one centred point: a
 * black base, an orange fill whose width follows game.assets.getProgress(), and a frame on top.
 * The screen owns the three textures, loading them in the constructor and releasing them in
 * dispose; only render and resize do any work.
 */
package app.match;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.ScreenUtils;

import app.game.GameScreen;

public class ProgressionBar implements Screen {

    private final Texture cadreTexture;
    private final Texture blackTexture;
    private final Texture orangeTexture;
    private final GameScreen game ;


    /**
     * Linear filtering smooths the textures when the viewport scales them.
     */
    public ProgressionBar(GameScreen game) {
        this.game = game;
        cadreTexture = new Texture(Gdx.files.internal("progressionCadre.png"));
        cadreTexture.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        blackTexture = new Texture(Gdx.files.internal("progressionBlack.png"));
        blackTexture.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        orangeTexture = new Texture(Gdx.files.internal("progressionOrange.png"));
        orangeTexture.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
    }


    @Override
    public void render(float delta) {

        ScreenUtils.clear(0.1215686f, 0.1215686f, 0.1411764f, 1.0f);

        game.batch.begin();

        // All three layers use the frame's size for centring, with int division: a 300 by 100
        // frame gives x = (440 - 300) / 2 = 70 and y = (782 - 100) / 2 = 341.
        game.batch.draw(blackTexture, (440 - cadreTexture.getWidth()) / 2, (782 - cadreTexture.getHeight()) / 2);

        // The orange layer's width is its own width times game.assets.getProgress(). It is drawn between the
        // black layer and the frame, so the frame stays on top.
        game.batch.draw(orangeTexture, (440 - cadreTexture.getWidth()) / 2,
                (782 - cadreTexture.getHeight()) / 2, orangeTexture.getWidth()*game.assets.getProgress()
                , orangeTexture.getHeight());

        game.batch.draw(cadreTexture, (440 - cadreTexture.getWidth()) / 2, (782 - cadreTexture.getHeight()) / 2);

        game.batch.end();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void resize(int width, int height) {
        // Keeps the game's shared viewport matched to the window size.
        game.viewport.update(width, height);

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        // The screen loaded these textures itself, so it has to release them here.
        cadreTexture.dispose();
        blackTexture.dispose();
        orangeTexture.dispose();
    }
}
