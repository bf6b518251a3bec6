package math;

/** libGDX's Vector2 with its obfuscated member names. */
public class Vector2 extends com.badlogic.gdx.math.Vector2 {
    public Vector2() {
    }

    public Vector2(float x, float y) {
        super(x, y);
    }

    public Vector2 c(float scalar) {
        scl(scalar);
        return this;
    }

    public Vector2 d(float x, float y) {
        set(x, y);
        return this;
    }

    public Vector2 e(com.badlogic.gdx.math.Vector2 v) {
        set(v);
        return this;
    }
}
