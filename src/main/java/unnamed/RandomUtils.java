package unnamed;

import java.util.Random;

/**
 * Random numbers for the app: plain picks and weighted index picks.
 */
public final class RandomUtils {
    public static final Random random = new Random();

    private RandomUtils() {
    }

    /** A number from min (included) to max (excluded). */
    public static int nextInt(int min, int max) {
        // max must be greater than min, or nextInt throws; e.g. (3, 6) gives 3, 4 or 5.
        return min + random.nextInt(max - min);
    }

    /**
     * An index picked with chance weight/sum; weights at or below 0 are never picked. Returns -1
     * when no weight is positive.
     */
    public static int randomIndexByWeight(int[] weights) {
        int sum = 0;
        for (int weight : weights) {
            if (weight > 0) {
                sum += weight;
            }
        }
        if (sum <= 0) {
            return -1;
        }
        // E.g. weights {2, 0, 3}: sum 5, points 0-1 pick 0, points 2-4 pick 2.
        int point = random.nextInt(sum);
        for (int i = 0; i < weights.length; i++) {
            if (weights[i] > 0) {
                point -= weights[i];
                if (point < 0) {
                    return i;
                }
            }
        }
        return -1;
    }
}
