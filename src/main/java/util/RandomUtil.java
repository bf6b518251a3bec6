package util;

import com.badlogic.gdx.math.MathUtils;

/** MathUtils.random(start, end), inclusive of both ends, under this package's names. */
public class RandomUtil {
    public static int nextInt(int start, int end) {
        return MathUtils.random(start, end);
    }

    public static int random(int start, int end) {
        return MathUtils.random(start, end);
    }

    public static int randomInt(int start, int end) {
        return MathUtils.random(start, end);
    }
}
