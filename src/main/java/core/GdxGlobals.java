package core;

import engine.Gdx;

/** Gdx, seen from the launcher: app. */
public class GdxGlobals {
    public static final Gdx.App app = new Gdx.App();
}
