package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

/** SpriteBatch under its obfuscated names. */
public class g_2 extends SpriteBatch {
    public void F() {
        begin();
    }

    public void k() {
        end();
    }

    public void a() {
        dispose();
    }

    public void Q(Matrix4 projection) {
        setProjectionMatrix(projection);
    }

    public void q(TextureRegion region, float x, float y) {
        draw(region, x, y);
    }

    public void I(TextureRegion region, float x, float y, float width, float height) {
        draw(region, x, y, width, height);
    }

    public void r(Texture texture, float x, float y) {
        draw(texture, x, y);
    }

    public void w(Texture texture, float x, float y, float width, float height) {
        draw(texture, x, y, width, height);
    }
}
