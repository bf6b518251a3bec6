package h1;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

/** Texture under its obfuscated names; b_2.Linear is TextureFilter.Linear. */
public class l_2 extends Texture {
    public l_2(FileHandle file) {
        super(file);
    }

    public void M(TextureFilter minFilter, TextureFilter magFilter) {
        setFilter(minFilter, magFilter);
    }

    public int c0() {
        return getWidth();
    }

    public int Z() {
        return getHeight();
    }

    public static final class b_2 {
        public static final TextureFilter Linear = TextureFilter.Linear;
    }
}
