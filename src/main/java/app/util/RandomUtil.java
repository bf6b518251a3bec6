package app.util;

import com.badlogic.gdx.math.MathUtils;

/** util.RandomUtil (randomInt), and one more name for MathUtils.random(start, end). */
public class RandomUtil extends util.RandomUtil {
    public static int j(int start, int end) {
        return MathUtils.random(start, end);
    }
}
