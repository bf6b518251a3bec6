package math;

import com.badlogic.gdx.math.MathUtils;

/** MathUtils.random(start, end), inclusive of both ends, under this package's names. */
public class RandomUtil {
    public static int random(int start, int end) {
        return MathUtils.random(start, end);
    }

    public static int randomBetween(int start, int end) {
        return MathUtils.random(start, end);
    }
}
