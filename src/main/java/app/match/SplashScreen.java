/*
 * Shows the splash image centred on a 440×782 area for three seconds, then fades to the main menu.
 * startCount allows only one FadeScreen to be created. During the fade, FadeScreen keeps rendering
 * this screen, so advance keeps running with elapsed already past 3.
 */
package app.match;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ScreenUtils;

import app.game.GameScreen;

public class SplashScreen implements Screen {

    private float elapsed = 0;
    private final GameScreen game;
    private final TextureRegion splashTexture;
    private int startCount;

    public SplashScreen(GameScreen game) {
        this.game = game;
        this.splashTexture = game.atlas.findRegion("splash");
    }

    public void advance(float delta) {
        elapsed += delta;
        // Both conditions are needed. Without the startCount check, every frame of the fade would
        // start another fade to a new menu.
        if (elapsed >= 3.0f && startCount == 0) {
            startCount++;
            game.setScreen(new FadeScreen(this, new MainMenuScreen(game)));
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        advance(delta);

        ScreenUtils.clear(0.1215686f, 0.1215686f, 0.1411764f, 1.0f);
        game.batch.begin();

        // Integer division centres the region. For example, a 300-pixel-wide region is drawn at x
        // = 70.
        game.batch.draw(splashTexture, (440 - splashTexture.getRegionWidth()) / 2,
                (782 - splashTexture.getRegionHeight()) / 2);
        game.batch.end();
    }

    @Override
    public void resume() {
    }

    @Override
    public void resize(int width, int height) {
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
    }
}
