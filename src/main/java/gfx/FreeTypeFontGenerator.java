package gfx;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/** libGDX's FreeTypeFontGenerator with its obfuscated member names; w = generateFont, a = dispose. */
public class FreeTypeFontGenerator extends com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator {
    public FreeTypeFontGenerator(FileHandle fontFile) {
        super(fontFile);
    }

    public BitmapFont w(FreeTypeFontParameter parameter) {
        parameter.size = parameter.a;
        parameter.color = parameter.d;
        parameter.borderWidth = parameter.g;
        parameter.borderColor = parameter.h;
        parameter.spaceY = parameter.o;
        parameter.padBottom = parameter.r;
        parameter.characters = parameter.t;
        parameter.minFilter = parameter.y;
        parameter.magFilter = parameter.z;
        // libGDX 1.11.0 records each glyph on the packer's last page, but its default skyline packing
        // also fills rows left on earlier pages, and glyphs put there draw blank. The guillotine
        // packer only fills the last page.
        parameter.packer = new PixmapPacker(512, 512, Pixmap.Format.RGBA8888, 1, false);
        parameter.packer.setTransparentColor(parameter.borderWidth > 0 ? parameter.borderColor : parameter.color);
        parameter.packer.getTransparentColor().a = 0;
        BitmapFont font = (BitmapFont) generateFont(parameter);
        font.setOwnsTexture(true);
        return font;
    }

    public void a() {
        dispose();
    }

    @Override
    protected BitmapFont newBitmapFont(com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData data,
                                       Array<TextureRegion> pageRegions, boolean integer) {
        return new BitmapFont(data, pageRegions, integer);
    }

    /** The parameter's fields under their obfuscated names, in the real fields' order. */
    public static class FreeTypeFontParameter
            extends com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter {
        public int a = size;
        public Color d = color;
        public float g = borderWidth;
        public Color h = borderColor;
        public int o = spaceY;
        public int r = padBottom;
        public String t = characters;
        public TextureFilter y = minFilter;
        public TextureFilter z = magFilter;
    }
}
