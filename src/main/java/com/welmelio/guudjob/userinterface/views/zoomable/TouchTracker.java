/*
 * Tracks up to two pointers of a touch stream. For each slot it keeps a pointer id, a baseline
 * position (last) and the latest position (current). onTouchEvent refills the slots whenever a
 * pointer goes down or up, updates current positions on move, and clears everything on cancel.
 * Start and stop notices pass through the tracking flag, so each transition fires once. commit
 * moves the baseline to the current positions by stopping and restarting. The getters return the
 * live arrays, so callers see later updates.
 */
package com.welmelio.guudjob.userinterface.views.zoomable;

import android.annotation.TargetApi;
import android.view.MotionEvent;

public class TouchTracker {

    /**
     * Positions in event coordinates; only indices below pointerCount hold meaningful values.
     */
    private final float[] currentX;
    private final float[] currentY;
    private final float[] lastX;
    private final float[] lastY;
    /**
     * Number of filled slots, from 0 to 2.
     */
    private int pointerCount;
    private final int[] pointerIds;
    private boolean tracking;

    private TouchTrackerListener listener = null;

    public TouchTracker() {
        this.pointerIds = new int[2];
        this.lastX = new float[2];
        this.lastY = new float[2];
        this.currentX = new float[2];
        this.currentY = new float[2];

        reset();
    }

    /**
     * Maps a slot to a pointer index in the event, skipping the pointer that is leaving on an up
     * event. Example: three pointers with index 1 lifting gives slot 0 → 0 and slot 1 → 2. Two
     * pointers with index 0 lifting gives slot 0 → 1, and slot 1 → 2, which is past the count, so
     * -1.
     */
    private int resolvePointerIndex(MotionEvent motionEvent,
                                    int pointerIndex) {
        int pointerCount = motionEvent.getPointerCount();
        int action = motionEvent.getActionMasked();
        int currentIndex = motionEvent.getActionIndex();
        int newIndex = pointerIndex;

        // 1 and 6 are MotionEvent's ACTION_UP and ACTION_POINTER_UP masked actions.
        if ((action == 1 || action == 6) && pointerIndex >= currentIndex) {
            newIndex = pointerIndex + 1;
        }

        return newIndex >= pointerCount ? -1 : newIndex;
    }

    public static TouchTracker create() {
        return new TouchTracker();
    }

    private void notifyTrackingStarted() {
        if (!this.tracking) {
            this.tracking = true;
            if (this.listener != null) {
                this.listener.onTrackingStarted(this);
            }
        }
    }

    private void notifyTrackingStopped() {
        if (this.tracking) {
            this.tracking = false;
            if (this.listener != null) {
                this.listener.onTrackingStopped(this);
            }
        }
    }

    public int getPointerCount() {
        return this.pointerCount;
    }

    public float[] getCurrentX() {
        return this.currentX;
    }

    public float[] getCurrentY() {
        return this.currentY;
    }

    public float[] getLastX() {
        return this.lastX;
    }

    public float[] getLastY() {
        return this.lastY;
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean previousTracking;
        int itemIndex;
        int action = motionEvent.getActionMasked();
        int index;

        switch (action) {
            // ACTION_DOWN and ACTION_POINTER_DOWN: the slots are reassigned to the first two
            // pointers, and current and last both start at the touch positions.
            case 0:
            case 5:
                previousTracking = this.tracking;
                notifyTrackingStopped();
                reset();
                for (index = 0;
                     index < 2;
                     ++index) {
                    itemIndex = resolvePointerIndex(motionEvent,
                            index);
                    if (itemIndex == -1) {
                        break;
                    }
                    this.pointerIds[index] = motionEvent.getPointerId(itemIndex);
                    this.currentX[index] = this.lastX[index] = motionEvent.getX(itemIndex);
                    this.currentY[index] = this.lastY[index] = motionEvent.getY(itemIndex);
                    this.pointerCount += 1;
                }
                // Restarts only if tracking was already on. After the first finger goes down,
                // tracking begins on the first move instead.
                if (previousTracking && this.pointerCount > 0) {
                    notifyTrackingStarted();
                }
                return true;
            // ACTION_UP and ACTION_POINTER_UP: the leaving pointer is excluded. When it was the
            // last one, pointerCount stays 0 and tracking stays stopped.
            case 1:
            case 6:
                previousTracking = this.tracking;
                notifyTrackingStopped();
                reset();
                for (index = 0;
                     index < 2;
                     ++index) {
                    itemIndex = resolvePointerIndex(motionEvent,
                            index);
                    if (itemIndex == -1) {
                        break;
                    }
                    this.pointerIds[index] = motionEvent.getPointerId(itemIndex);
                    this.currentX[index] = this.lastX[index] = motionEvent.getX(itemIndex);
                    this.currentY[index] = this.lastY[index] = motionEvent.getY(itemIndex);
                    this.pointerCount += 1;
                }
                if (previousTracking && this.pointerCount > 0) {
                    notifyTrackingStarted();
                }
                return true;
            // ACTION_MOVE: only slots whose ids still appear in the event are updated. An empty
            // slot holds id -1, for which findPointerIndex gives -1.
            case 2:
                itemIndex = 0;
                while (true) {
                    if (itemIndex >= 2) {
                        // Subclasses can override shouldStartTracking to delay the start; the
                        // default starts on the first move.
                        if (!this.tracking && shouldStartTracking()) {
                            notifyTrackingStarted();
                        }
                        if (this.tracking && this.listener != null) {
                            this.listener.onTrackingMoved(this);
                        }
                        return true;
                    }
                    index = motionEvent.findPointerIndex(this.pointerIds[itemIndex]);
                    if (index != -1) {
                        this.currentX[itemIndex] = motionEvent.getX(index);
                        this.currentY[itemIndex] = motionEvent.getY(index);
                    }
                    itemIndex += 1;
                }
            // ACTION_CANCEL drops all slots and reports a stop if tracking was on.
            case 3:
                notifyTrackingStopped();
                reset();
                return true;
            default:
                return true;
        }
    }

    @TargetApi(14)
    public void reset() {
        // Does not notify the listener and leaves the coordinate arrays untouched; only
        // pointerCount marks them stale.
        this.tracking = false;
        this.pointerCount = 0;
        for (int i = 0;
             i < 2;
             i++) {
            this.pointerIds[i] = -1;
        }
    }

    public void commit() {
        // Only while tracking. The listener sees a stop and then a start, so it can save its own
        // state at the new baseline.
        if (this.tracking) {
            notifyTrackingStopped();
            for (int i = 0;
                 i < 2;
                 i++) {
                this.lastX[i] = this.currentX[i];
                this.lastY[i] = this.currentY[i];
            }
            notifyTrackingStarted();
        }
    }

    public void setListener(TouchTrackerListener touchTrackerListener) {
        this.listener = touchTrackerListener;
    }

    protected boolean shouldStartTracking() {
        return true;
    }

    public interface TouchTrackerListener {
        void onTrackingMoved(TouchTracker touchTracker);

        void onTrackingStarted(TouchTracker touchTracker);

        void onTrackingStopped(TouchTracker touchTracker);
    }
}
