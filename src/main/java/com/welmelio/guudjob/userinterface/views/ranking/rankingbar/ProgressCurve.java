/*
 * Maps a progress value to a horizontal pixel position along a chain of stops, by linear
 * interpolation inside the segment that holds the value. setStops must run before any query; it
 * rebuilds the segments, starting with one from value 0 at position 0 to the first stop.
 * setProgress stores the value that currentPosition and reachedPositions read.
 */
package com.welmelio.guudjob.userinterface.views.ranking.rankingbar;

import java.util.ArrayList;
import java.util.List;

class ProgressCurve {
    private double progress;
    private final List<Segment> segments = new ArrayList<>();

    private List<Segment> buildSegments(List<ProgressPoint> data) {
        List<Segment> newSegments = new ArrayList<>();

        if (!data.isEmpty()) {
            ProgressPoint firstPoint = new ProgressPoint(0.0, 0);

            newSegments.add(new Segment(firstPoint, data.get(0)));
            for (int i = 1; i < data.size(); ++i) {
                newSegments.add(new Segment(data.get(i-1), data.get(i)));
            }
        }
        return newSegments;
    }

    private Segment findSegment(double value) {
        for (Segment s : segments) {
            if (s.contains(value)) {
                return s;
            }
        }
        return null;
    }

    /**
     * True only when there are segments and progress is at or past the last stop's value.
     */
    private boolean isBeyondEnd(double progress) {
        return !(segments.isEmpty() || progress < segments.get(segments.size() - 1).getEnd().getValue());
    }

    int valueForPosition(int position) {
        for (Segment s : segments) {
            if (s.endsAt(position)) {
                return (int) Math.round(s.getEnd().getValue());
            }
        }
        return -1;
    }

    int currentPosition() {
        int position = 0;

        if (isBeyondEnd(progress)) {
            position = (segments.get(segments.size()-1).getEnd().getPosition())
                    + segments.get(0).getEnd().getPosition();
        } else {
            // Example: stops (0,10), (20,103), (50,196), (100,289) and progress 30 pick the
            // segment from 20 to 50, giving 103 + round(10 * 93 / 30) = 134. A segment whose start
            // and end values are equal never contains a value, so its zero value difference is
            // never divided by.
            Segment s = findSegment(progress);
            if (s != null) {
                position += s.getStart().getPosition();
                double value = (progress - s.getStart().getValue()) * s.difference().getPosition();
                value /= s.difference().getValue();
                position += (int) Math.round(value);
            }
        }
        return position;
    }

    List<Integer> reachedPositions() {
        List<Integer> positions = new ArrayList<>();

        for (Segment s : segments) {
            if (progress >= s.getEnd().getValue()) {
                positions.add(s.getEnd().getPosition());
            }
        }
        positions.add(currentPosition());
        return positions;
    }

    void setProgress(double progress) {
        this.progress = progress;
    }

    void setStops(List<ProgressPoint> stops) {
        segments.clear();
        segments.addAll(buildSegments(stops));
    }
}
