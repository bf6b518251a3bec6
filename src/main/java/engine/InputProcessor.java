package engine;

/** libGDX's InputProcessor: M = keyDown, K = keyUp, l = touchDown, r = touchUp. */
public interface InputProcessor extends com.badlogic.gdx.InputProcessor {
    boolean M(int keycode);

    boolean K(int keycode);

    boolean l(int screenX, int screenY, int pointer, int button);

    boolean r(int screenX, int screenY, int pointer, int button);

    @Override
    default boolean keyDown(int keycode) {
        return M(keycode);
    }

    @Override
    default boolean keyUp(int keycode) {
        return K(keycode);
    }

    @Override
    default boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return l(screenX, screenY, pointer, button);
    }

    @Override
    default boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return r(screenX, screenY, pointer, button);
    }
}
