package gfx;

import com.badlogic.gdx.utils.ScreenUtils;

/** libGDX's ScreenUtils. */
public class ScreenUtil {
    public static void clear(float r, float g, float b, float a) {
        ScreenUtils.clear(r, g, b, a);
    }
}
