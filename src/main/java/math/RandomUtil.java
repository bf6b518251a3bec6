package math;

import com.badlogic.gdx.math.MathUtils;

/** util.RandomUtil (random), and one more name for MathUtils.random(start, end). */
public class RandomUtil extends util.RandomUtil {
    public static int randomBetween(int start, int end) {
        return MathUtils.random(start, end);
    }
}
