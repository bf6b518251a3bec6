package com.badlogic.gdx.graphics.g2d;

/** TextureAtlas under its obfuscated name: q = findRegion. Holds the regions of a loaded atlas. */
public class h_2 extends TextureAtlas {
    public h_2(TextureAtlas atlas) {
        getRegions().addAll(atlas.getRegions());
    }

    public i_2 q(String name) {
        AtlasRegion region = findRegion(name);
        return region == null ? null : new i_2(region);
    }
}
