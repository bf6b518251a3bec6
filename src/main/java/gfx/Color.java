package gfx;

/** libGDX's Color; e is Color.WHITE. */
public class Color extends com.badlogic.gdx.graphics.Color {
    public static final com.badlogic.gdx.graphics.Color e = WHITE;

    public Color(float r, float g, float b, float a) {
        super(r, g, b, a);
    }
}
