package com.welmelio.guudjob.userinterface.views.ranking.rankingbar;

/**
 * Encapsulates a continuous range of values, starting inclusive and ending exclusive.
 */
class Segment {
    private final ProgressPoint start;
    private final ProgressPoint end;

    Segment(ProgressPoint start, ProgressPoint end) {
        this.start = start;
        this.end = end;
    }

    ProgressPoint getEnd() {
        return end;
    }

    ProgressPoint getStart() {
        return start;
    }

    /**
     * @return A new point taking into account the difference btw {@link #end} and {@link #start}.
     */
    ProgressPoint difference() {
        // The result is a width in value and in pixels, used as the slope when interpolating
        // inside the segment.
        return new ProgressPoint(end.getValue() - start.getValue(), end.getPosition() - start.getPosition());
    }

    boolean endsAt(int position) {
        return getEnd().getPosition() == position;
    }

    /**
     * Upper bound excluded, so a value equal to the last end is in no segment and is handled as
     * beyond the end.
     */
    boolean contains(double value) {
        return start.getValue() <= value && value < end.getValue();
    }
}
