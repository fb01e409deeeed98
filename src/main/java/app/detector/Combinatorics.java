/*
 * Ranks integer width sequences using exact int binomial counts: countWays sums the counts that
 * binomial returns. Neither method keeps any state.
 */
package app.detector;

public final class Combinatorics {

    // Binomial coefficient n over k.
    private static int binomial(int n, int k) {
        // k becomes the larger of k and n-k, and m the smaller. The loop multiplies n down to k+1
        // while dividing by 1..m in step, so each partial product stays an exact integer; for
        // binomial(5,2), p runs 5, then 20/2=10.
        int m;
        if (n - k > k) {
            m = n - k;
            k = m;
            m = n - m;
        } else {
            m = n - k;
        }

        int p = 1;

        int r;
        for (r = 1; n > k; --n) {
            p *= n;
            if (r <= m) {
                p /= r;
                ++r;
            }
        }

        while (r <= m) {
            p /= r;
            ++r;
        }

        return p;
    }

    // Ranks the width sequence among all sequences with the same element count and total width.
    public static int countWays(int[] glyphWidths, int minimumSpaceSpots, boolean givenFirstGlyph) {
        int t = 0;

        int prevNonSpaceSpots;
        for (int i : glyphWidths) {
            t += i;
        }

        int k = 0;
        int charMask = 0;
        int total = 0;

        for (int lastBar = glyphWidths.length - 1; k < lastBar; ++k) {
            int factor = 1 << k;
            charMask |= factor;

            // binomial(c-1, m) counts the splits of the remaining total c over the later elements,
            // each element at least 1. charMask is 0 only when this trial width exceeds 1 and no
            // earlier element had width 1; givenFirstGlyph then drops the splits that contain no
            // width 1.
            for (prevNonSpaceSpots = 1; prevNonSpaceSpots < glyphWidths[k]; ++prevNonSpaceSpots) {
                int c = t - prevNonSpaceSpots;
                int m = glyphWidths.length - k - 2;
                int combinations;
                if (!givenFirstGlyph || charMask != 0 || c - (glyphWidths.length - k - 1) < glyphWidths.length - k - 1) {
                    combinations = binomial(c - 1, m);
                } else {
                    combinations = binomial(c - 1, m) - binomial(c - (glyphWidths.length - k), m);
                }

                int l;
                // Widths {2,1}, flag false, limit 8: there is one trial, width 1 with c=2, which
                // adds binomial(1,0)=1, so the result is 1.
                if (glyphWidths.length - 1 - k > 1) {
                    l = 0;

                    for (int kk = c - m; kk > minimumSpaceSpots; --kk) {
                        l += binomial(c - kk - 1, -3 + (glyphWidths.length - k));
                    }

                    combinations -= (lastBar - k) * l;
                } else if (c > minimumSpaceSpots) {
                    --combinations;
                }

                total += combinations;
                charMask &= ~factor;
            }

            t -= prevNonSpaceSpots;
        }

        return total;
    }
}
