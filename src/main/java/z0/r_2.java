package z0;

import core.Screen;

/** libGDX Screen under its obfuscated names: h = render, d = resize, b = pause, o = hide. */
public interface r_2 extends Screen {
    void h(float delta);

    void d(int width, int height);

    void b();

    void o();

    @Override
    default void render(float delta) {
        h(delta);
    }

    @Override
    default void resize(int width, int height) {
        d(width, height);
    }

    @Override
    default void pause() {
        b();
    }

    @Override
    default void hide() {
        o();
    }
}
