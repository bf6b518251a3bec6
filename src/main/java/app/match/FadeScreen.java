package app.match;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.ScreenUtils;

import app.game.GameScreen;

public class FadeScreen implements Screen {

    private final Screen fromScreen, toScreen;
    private final ShapeRenderer shapes;
    /**
     * alpha starts at 0 and moves by 0.1 per frame, not per second. Each half of the fade
     * therefore takes about ten frames whatever the frame rate.
     */
    private float alpha;
    private boolean fadingIn = true;

    public FadeScreen(Screen fromScreen, Screen toScreen) {
        this.fromScreen = fromScreen;
        this.toScreen = toScreen;
        this.shapes = new ShapeRenderer();
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        ScreenUtils.clear(0.0f, 0.0f, 0.0f, 0.0f);

        if (fadingIn) {
            fromScreen.render(Gdx.graphics.getDeltaTime());
        } else {
            toScreen.render(Gdx.graphics.getDeltaTime());
        }

        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,
                GL20.GL_ONE_MINUS_SRC_ALPHA);

        shapes.setColor(0, 0, 0, alpha);
        shapes.begin(ShapeRenderer.ShapeType.Filled);
        shapes.rect(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        shapes.end();

        // Blending is switched off again so later drawing is unaffected.
        Gdx.gl.glDisable(GL20.GL_BLEND);

        // Once full black is reached, the new screen is drawn instead. It becomes the active
        // screen only when alpha is back at or below 0; the old screen and this fade are then released.
        if (alpha >= 1) {
            fadingIn = false;
        } else if (alpha <= 0 && !fadingIn) {
            ((Game) Gdx.app.getApplicationListener())
                    .setScreen(toScreen);
            fromScreen.dispose();
            dispose();
        }

        alpha += fadingIn ? 0.1f : -0.1f;
    }

    @Override
    public void resume() {

    }

    @Override
    public void resize(int width, int height) {
        ((GameScreen) Gdx.app.getApplicationListener()).viewport.update(width, height);
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    /**
     * Releases the renderer. Not done in hide(): a fade hidden by a second fade started during it
     * is still drawn as that fade's old screen.
     */
    @Override
    public void dispose() {
        shapes.dispose();
    }
}
