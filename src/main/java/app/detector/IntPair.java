/*
 * Immutable pair of a value and a count, compared by both ints and printed as value(count), e.g.
 * 7(2).
 */
package app.detector;

public class IntPair {

    private final int value;
    private final int count;

    public IntPair(int value, int count) {
        this.value = value;
        this.count = count;
    }

    public final int getCount() {
        return count;
    }

    public final int getValue() {
        return value;
    }

    public final boolean equals(Object o) {
        // equals is final and uses instanceof, so a CountedPair equals any IntPair with the same
        // two ints, whatever its range and hits.
        if (!(o instanceof IntPair)) {
            return false;
        } else {
            IntPair that = (IntPair) o;
            return this.value == that.value && this.count == that.count;
        }
    }

    public final int hashCode() {
        // XOR hash: (3,5) and (5,3) both hash to 6 yet are not equal.
        return this.value ^ this.count;
    }

    public final String toString() {
        return value + "(" + count + ')';
    }
}
