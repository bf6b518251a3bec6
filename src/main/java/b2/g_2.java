package b2;

/** libGDX's ClickListener with touchDown under its obfuscated name i. */
public class g_2 extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    @Override
    public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        return i((f_2) event, x, y, pointer, button);
    }

    public boolean i(f_2 event, float x, float y, int pointer, int button) {
        return super.touchDown(event, x, y, pointer, button);
    }
}
