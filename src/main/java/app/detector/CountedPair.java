/*
 * Adds to an IntPair the PatternRange it was found in, plus a hit counter that starts at 0 and
 * only rises through incrementHits.
 */
package app.detector;

final class CountedPair extends IntPair {

    private int hits;
    private final PatternRange range;

    CountedPair(int value, int count, PatternRange range) {
        super(value, count);
        this.range = range;
    }

    int getHits() {
        return this.hits;
    }

    PatternRange getRange() {
        return this.range;
    }

    void incrementHits() {
        ++this.hits;
    }
}
