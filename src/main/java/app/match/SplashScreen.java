package app.match;

import app.game.GameScreen;
import core.Screen;
import gfx.ScreenUtil;

public class SplashScreen implements Screen {

    private float elapsed = 0;
    private final GameScreen game;
    private final com.badlogic.gdx.graphics.g2d.i_2 splashTexture;
    private int startCount;

    public SplashScreen(GameScreen game) {
        this.game = game;
        this.splashTexture = game.atlas.q("splash");
    }

    public void advance(float delta) {
        elapsed += delta;
        // startCount limits this to one transition. FadeScreen keeps rendering this screen, which
        // calls advance again every frame.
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

        ScreenUtil.clear(0.1215686f, 0.1215686f, 0.1411764f, 1.0f);
        game.batch.F();

        // The texture is centred on a 440x782 area; for example, a 200-pixel-wide texture is drawn
        // at x = 120.
        game.batch.q(splashTexture, (440 - splashTexture.c()) / 2,
                (782 - splashTexture.b()) / 2);
        game.batch.k();
    }

    @Override
    public void resume() {
    }

    @Override
    public void resize(int width, int height) {
        game.stage.update(width, height);
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }
}
