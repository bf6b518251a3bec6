package core;

import com.badlogic.gdx.Game;

/** libGDX Game; its current screen is always a core.Screen. */
public abstract class BaseGame extends Game {
    @Override
    public Screen getScreen() {
        return (Screen) super.getScreen();
    }

    public Screen g() {
        return getScreen();
    }

    public void h(com.badlogic.gdx.Screen screen) {
        setScreen(screen);
    }
}
