package app.ui;

/** libGDX's ClickListener with touchDown under its obfuscated name i. */
public class ClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    @Override
    public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        return i((InputEvent) event, x, y, pointer, button);
    }

    public boolean i(InputEvent event, float x, float y, int pointer, int button) {
        return super.touchDown(event, x, y, pointer, button);
    }
}
