package z0;

import engine.Gdx;

/** Gdx under its obfuscated name: d = input, e = files, f = net. */
public class i_2 {
    public static final Gdx.Input d = Gdx.input;
    public static final Gdx.Files e = Gdx.files;
    public static final Gdx.Net f = new Gdx.Net();
}
