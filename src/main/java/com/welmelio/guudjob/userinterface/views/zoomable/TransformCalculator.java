/*
 * Turns a TouchTracker's slot positions into gesture values measured from the tracker's baseline
 * (last) to its current positions: center, translation, rotation and scale. The constructor makes
 * this object the tracker's listener, replacing any earlier one. Start, move and stop are
 * forwarded as gesture begin, update and end. Every value is read on demand from the tracker's
 * live arrays, so it reflects the state at the time of the call.
 */
package com.welmelio.guudjob.userinterface.views.zoomable;

import android.view.MotionEvent;

public class TransformCalculator
        implements TouchTracker.TouchTrackerListener {

    private TransformListener listener = null;
    private final TouchTracker tracker;

    public TransformCalculator(TouchTracker tracker) {
        this.tracker = tracker;
        this.tracker.setListener(this);
    }

    /**
     * Mean of the first count entries; a count of 0 gives 0 instead of dividing by zero. Example:
     * {10, 30} with count 2 gives 20.
     */
    private float average(float[] values,
                          int count) {
        float total = 0.0f;
        for (int i = 0;
             i < count;
             i++) {
            total += values[i];
        }
        if (count > 0) {
            return total / ((float) count);
        }
        return 0.0f;
    }

    public static TransformCalculator create() {
        return new TransformCalculator(TouchTracker.create());
    }

    /**
     * Center of the baseline positions, not the current ones; used as the pivot for rotation and
     * scale.
     */
    public float getCenterX() {
        return average(this.tracker.getLastX(),
                this.tracker.getPointerCount());
    }

    public float getCenterY() {
        return average(this.tracker.getLastY(),
                this.tracker.getPointerCount());
    }

    public float getRotation() {
        // With fewer than two pointers there is no angle, so there is no rotation.
        if (this.tracker.getPointerCount() < 2) {
            return 0.0f;
        }

        float lastDiffX = this.tracker.getLastX()[1] - this.tracker.getLastX()[0];
        float lastDiffY = this.tracker.getLastY()[1] - this.tracker.getLastY()[0];

        float currentDiffX = this.tracker.getCurrentX()[1] - this.tracker.getCurrentX()[0];
        float currentDiffY = this.tracker.getCurrentY()[1] - this.tracker.getCurrentY()[0];

        // In radians: the angle of the vector from slot 0 to slot 1 now, minus its angle at the
        // baseline. Example: (0,0)-(10,0) becoming (0,0)-(0,10) gives π/2. No wrapping is applied,
        // so the result lies in (-2π, 2π).
        return ((float) Math.atan2(currentDiffY,
                currentDiffX)) - ((float) Math.atan2(lastDiffY,
                lastDiffX));
    }

    public float getScale() {
        if (this.tracker.getPointerCount() < 2) {
            return 1.0f;
        }

        float firstDiffX = this.tracker.getLastX()[1] - this.tracker.getLastX()[0];

        float firstDiffY = this.tracker.getLastY()[1] - this.tracker.getLastY()[0];

        float secondDiffX = this.tracker.getCurrentX()[1] - this.tracker.getCurrentX()[0];

        float secondDiffY = this.tracker.getCurrentY()[1] - this.tracker.getCurrentY()[0];

        // Ratio of the current distance between the two pointers to the baseline distance.
        // Example: 100 px apart at the baseline and 150 px now gives 1.5.
        return ((float) Math.hypot((double) secondDiffX,
                (double) secondDiffY)) /
                ((float) Math.hypot((double) firstDiffX,
                        (double) firstDiffY));
    }

    public float getTranslationX() {
        // Current center minus baseline center over the filled slots. Example: one finger moving
        // from x=40 to x=55 gives 15.
        return average(this.tracker.getCurrentX(),
                this.tracker.getPointerCount()) - average(this.tracker.getLastX(),
                this.tracker.getPointerCount());
    }

    public float getTranslationY() {
        return average(this.tracker.getCurrentY(),
                this.tracker.getPointerCount()) - average(this.tracker.getLastY(),
                this.tracker.getPointerCount());
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        return this.tracker.onTouchEvent(motionEvent);
    }

    @Override
    public void onTrackingMoved(TouchTracker touchTracker) {
        if (this.listener != null) {
            this.listener.onGestureUpdate(this);
        }
    }

    @Override
    public void onTrackingStarted(TouchTracker touchTracker) {
        if (this.listener != null) {
            this.listener.onGestureBegin(this);
        }
    }

    @Override
    public void onTrackingStopped(TouchTracker touchTracker) {
        if (this.listener != null) {
            this.listener.onGestureEnd(this);
        }
    }

    public void resetTracker() {
        this.tracker.reset();
    }

    public void commitTracker() {
        this.tracker.commit();
    }

    public void setListener(TransformListener transformListener) {
        this.listener = transformListener;
    }

    public interface TransformListener {
        void onGestureBegin(TransformCalculator transformCalculator);

        void onGestureEnd(TransformCalculator transformCalculator);

        void onGestureUpdate(TransformCalculator transformCalculator);
    }
}
