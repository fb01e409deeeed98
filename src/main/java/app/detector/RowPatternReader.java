/*
 * Abstract base for ZXing one-dimensional row readers. It holds fixed-size scratch arrays that
 * subclasses fill through the getters, and static helpers that check a counter ratio, find a
 * matching pattern and adjust one counter by its error. The getters return the arrays themselves,
 * so their contents carry over between calls on the same instance.
 */
package app.detector;

import com.google.zxing.NotFoundException;

import com.google.zxing.oned.OneDReader;

public abstract class RowPatternReader extends OneDReader {

    private final int[] counters = new int[4];
    private final int[] pattern = new int[8];
    private final float[] errors = new float[4];
    private final float[] bestErrors = new float[4];
    private final int[] oddCounts = new int[pattern.length / 2];
    private final int[] evenCounts = new int[pattern.length / 2];

    protected RowPatternReader() {
    }

    /**
     * Decrements the counter with the smallest error, and ties keep the lowest index. bestErrors
     * must have at least counters.length entries.
     */
    protected static void decrementBest(int[] counters, float[] bestErrors) {
        int idx = 0;
        float best = bestErrors[0];

        for (int j = 1; j < counters.length; ++j) {
            float err = bestErrors[j];
            if (err < best) {
                best = err;
                idx = j;
            }
        }

        --counters[idx];
    }

    /**
     * Mirror of decrementBest: the counter with the largest error goes up by one.
     */
    protected static void incrementBest(int[] counters, float[] bestErrors) {
        int idx = 0;
        float best = bestErrors[0];

        for (int i = 1; i < counters.length; ++i) {
            float err = bestErrors[i];
            if (err > best) {
                best = err;
                idx = i;
            }
        }

        ++counters[idx];
    }

    // Checks the share of the first two counters and the spread between the largest and smallest counter.
    protected static boolean isValidRatio(int[] counters) {
        int sum = counters[0] + counters[1];
        float ratio = (float) sum / (sum + counters[2] + counters[3]);
        // {4,4,1,1} gives 8/10=0.8 and max 4 < 10, so it passes; {9,9,1,1} gives 0.9 and fails. A
        // zero counter always fails the spread test, and all zeros give NaN, which fails the range
        // test.
        if (ratio >= 0.7916667f && ratio <= 0.89285713f) {
            int max = Integer.MIN_VALUE;
            int min = Integer.MAX_VALUE;

            for (int counter : counters) {
                if (counter > max) {
                    max = counter;
                }
                if (counter < min) {
                    min = counter;
                }
            }
            return max < 10 * min;
        }
        return false;
    }

    /**
     * Returns the first pattern, not the closest one, whose variance is below 0.2 with 0.45
     * allowed per element. Throws NotFoundException when no pattern passes.
     */
    protected static int findBestMatch(int[] counters, int[][] patterns) throws NotFoundException {
        for (int i = 0; i < patterns.length; ++i) {
            int[] pattern = patterns[i];
            if (OneDReader.patternMatchVariance(counters, pattern, 0.45f) < 0.2f) {
                return i;
            }
        }

        throw NotFoundException.getNotFoundInstance();
    }

    protected final int[] getPattern() {
        return pattern;
    }

    protected final int[] getCounters() {
        return counters;
    }

    protected final int[] getEvenCounts() {
        return evenCounts;
    }

    protected final float[] getBestErrors() {
        return bestErrors;
    }

    protected final int[] getOddCounts() {
        return oddCounts;
    }

    protected final float[] getErrors() {
        return errors;
    }
}
