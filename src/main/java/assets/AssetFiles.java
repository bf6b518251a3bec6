package assets;

import engine.Gdx;

/** Gdx.files under the name this package's callers use. */
public class AssetFiles {
    public static final Gdx.Files files = Gdx.files;
}
