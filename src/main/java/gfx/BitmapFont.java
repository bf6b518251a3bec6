package gfx;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/** libGDX's BitmapFont; a = dispose. */
public class BitmapFont extends com.badlogic.gdx.graphics.g2d.BitmapFont {
    public BitmapFont(BitmapFontData data, Array<TextureRegion> pageRegions, boolean integer) {
        super(data, pageRegions, integer);
    }

    public void a() {
        dispose();
    }
}
