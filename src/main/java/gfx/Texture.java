package gfx;

import com.badlogic.gdx.graphics.TextureData;

/** libGDX's Texture, named for its nested TextureFilter; never instantiated. */
public abstract class Texture extends com.badlogic.gdx.graphics.Texture {
    private Texture(TextureData data) {
        super(data);
    }
}
