package f2;

import com.badlogic.gdx.utils.ScreenUtils;

/** ScreenUtils under its obfuscated name. */
public class r_2 {
    public static void a(float r, float g, float b, float a) {
        ScreenUtils.clear(r, g, b, a);
    }
}
