package app.input;

/** libGDX's ClickListener, whose touchDown takes this package's InputEvent. */
public class ClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    @Override
    public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        return touchDown((InputEvent) event, x, y, pointer, button);
    }

    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return super.touchDown(event, x, y, pointer, button);
    }
}
