package core;

import engine.Gdx;

/** Gdx under the names core's callers use. */
public class AssetFiles {
    public static final Gdx.Files files = Gdx.files;
    public static final Gdx.Files internal = Gdx.files;
    public static final Gdx.Graphics screenBuffer = Gdx.graphics;
    public static final Gdx.Input stages = Gdx.input;
    public static final Gdx.App game = new Gdx.App();
    public static final Gdx.GL gl = new Gdx.GL();
}
