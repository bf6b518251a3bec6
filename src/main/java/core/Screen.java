package core;

/**
 * libGDX Screen. show and resume run the obfuscated f and c, which screens may implement instead;
 * dispose does nothing unless a screen overrides it.
 */
public interface Screen extends com.badlogic.gdx.Screen {
    @Override
    default void show() {
        f();
    }

    @Override
    default void resume() {
        c();
    }

    @Override
    default void dispose() {
    }

    default void f() {
    }

    default void c() {
    }
}
