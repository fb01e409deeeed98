package com.welmelio.guudjob.userinterface.views.ranking.rankingbar;

/**
 * Represents a point in a progression curve. The value is positioned
 * at the coordinate x position on the curve.
 */
class ProgressPoint {
    private final double value;
    private final int position;

    ProgressPoint(double value, int position) {
        this.value = value;
        this.position = position;
    }

    int getPosition() {
        return position;
    }

    double getValue() {
        return value;
    }
}
