package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/** An atlas region (TextureRegion) under its obfuscated names. */
public class i_2 extends TextureAtlas.AtlasRegion {
    public i_2(TextureAtlas.AtlasRegion region) {
        super(region);
    }

    public int c() {
        return getRegionWidth();
    }

    public int b() {
        return getRegionHeight();
    }

    public Texture f() {
        return getTexture();
    }
}
