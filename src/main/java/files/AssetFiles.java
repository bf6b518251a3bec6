package files;

import engine.Gdx;

/** Gdx.files under the name this package's callers use. */
public class AssetFiles {
    public static final Gdx.Files e = Gdx.files;
    public static final Gdx.Files resources = Gdx.files;
}
