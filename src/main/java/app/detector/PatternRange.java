/*
 * Marks where a pattern with a given index was found on one image row: its offsets, plus two
 * ResultPoints at the start and end columns. Equality and hash use the index alone and ignore
 * offsets and points.
 */
package app.detector;

import com.google.zxing.ResultPoint;

public final class PatternRange {

    private final int index;
    private final int[] offsets;
    private final ResultPoint[] resultPoints;

    public PatternRange(int index, int[] offsets, int start, int end, int rowNumber) {
        this.index = index;
        // Stores the caller's array without copying, and getOffsets returns that same array.
        this.offsets = offsets;
        float center = (float) rowNumber;
        // Both points sit at y = rowNumber, so start 10, end 42 and row 5 give (10,5) and (42,5).
        this.resultPoints = new ResultPoint[]{new ResultPoint((float) start, center), new ResultPoint((float) end, center)};
    }

    public ResultPoint[] getResultPoints() {
        return this.resultPoints;
    }

    public int[] getOffsets() {
        return this.offsets;
    }

    public int getIndex() {
        return this.index;
    }

    public boolean equals(Object o) {
        if (!(o instanceof PatternRange)) {
            return false;
        } else {
            PatternRange that = (PatternRange) o;
            return this.index == that.index;
        }
    }

    public int hashCode() {
        return this.index;
    }
}
