/*
 * Implements Zoomable by building an image-to-view matrix from a TransformCalculator's gesture
 * values. Each gesture begin saves the matrix. Each update restarts from that saved copy and
 * applies rotation (off by default), scale and translation. It then raises the scale to minScale,
 * keeps the image inside the view or centers it, and notifies the listener. When enforceBounds
 * corrects the matrix it commits the tracker, which re-saves the matrix through onGestureBegin.
 * Touch events are ignored until setEnabled(true).
 */
package com.welmelio.guudjob.userinterface.views.zoomable;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

public class ZoomableController
        implements Zoomable,
        TransformCalculator.TransformListener {

    private Zoomable.ZoomableListener listener = null;
    private boolean enabled = false;
    private boolean rotationEnabled = false;
    private boolean scaleEnabled = true;
    private boolean translationEnabled = true;
    private float minScale = 1.0f;
    private final RectF viewBounds = new RectF();
    private final RectF imageBounds = new RectF();
    /**
     * Holds the image bounds mapped through the current matrix; reused on each update.
     */
    private final RectF scratchRect = new RectF();
    private final Matrix savedMatrix = new Matrix();
    private final Matrix currentMatrix = new Matrix();
    private final Matrix tempMatrix = new Matrix();
    /**
     * Buffer for Matrix.getValues; index 0 is the x scale entry.
     */
    private final float[] matrixValues = new float[9];
    private TransformCalculator transformCalculator;

    public ZoomableController(TransformCalculator transformCalculator) {
        this.transformCalculator = transformCalculator;
        this.transformCalculator.setListener(this);
    }

    // Centers the content when it is smaller than the view, otherwise keeps its edges inside the view
    private float computeAxisTranslation(float startingTranslation,
                                         float firstLength,
                                         float secondLength) {
        // Example with a 1000 px view: 600 px of content gives a diff of 400, so left becomes 200
        // and the content is centered. 1500 px of content gives -500, so left is clamped to [-500,
        // 0], keeping the left edge at or before 0 and the right edge at or after 1000.
        float diff = secondLength - firstLength;

        if (diff > 0.0f) {
            return diff / 2.0f;
        }

        return clamp(startingTranslation,
                diff,
                0.0f);
    }

    private float clamp(float valueToCompare,
                        float firstValue,
                        float secondValue) {
        // Returns valueToCompare limited to [firstValue, secondValue]; the call above passes a
        // diff ≤ 0 as the lower bound, so the range is never inverted.
        return Math.min(Math.max(firstValue,
                valueToCompare),
                secondValue);
    }

    private void enforceMinScale(float scalePointX,
                                 float scalePointY) {
        // Once a rotation has been applied, the x scale entry holds the scale times the cosine of
        // the angle.
        float currentscale = getScale();

        if (currentscale < this.minScale) {
            // Example: a current scale of 0.5 with minScale 1 posts a factor of 2 about the
            // gesture center, giving 1.0.
            float scaleValue = this.minScale / currentscale;

            this.currentMatrix.postScale(
                    scaleValue,
                    scaleValue,
                    scalePointX,
                    scalePointY
            );
        }
    }

    private void enforceBounds() {
        this.scratchRect.set(this.imageBounds);
        this.currentMatrix.mapRect(this.scratchRect);

        float translationX = computeAxisTranslation(this.scratchRect.left,
                this.scratchRect.width(),
                this.viewBounds.width());
        float translationY = computeAxisTranslation(this.scratchRect.top,
                this.scratchRect.height(),
                this.viewBounds.height());

        // Corrects, and commits, only when the image is actually out of place, so an ordinary
        // update leaves the tracker baseline alone.
        if (translationX != this.scratchRect.left || translationY != this.scratchRect.top) {
            this.currentMatrix.postTranslate(
                    translationX - this.scratchRect.left,
                    translationY - this.scratchRect.top
            );

            // Without this, the next update would restart from the uncorrected saved matrix using
            // deltas measured from the old baseline.
            this.transformCalculator.commitTracker();
        }
    }

    public static ZoomableController create() {
        return new ZoomableController(TransformCalculator.create());
    }

    @Override
    public Matrix getMatrix() {
        return this.currentMatrix;
    }

    @Override
    public float getScale() {
        this.currentMatrix.getValues(this.matrixValues);
        return this.matrixValues[0];
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void onGestureBegin(TransformCalculator transformCalculator) {
        // Baseline matrix for the gesture; every update is applied to a fresh copy of it.
        this.savedMatrix.set(this.currentMatrix);
    }

    @Override
    public void onGestureEnd(TransformCalculator transformCalculator) {
    }

    @Override
    public void onGestureUpdate(TransformCalculator transformCalculator) {
        // Starts from the saved matrix rather than adding to the previous result, because the
        // calculator's values are totals measured from the tracker baseline.
        this.currentMatrix.set(this.savedMatrix);

        if (this.rotationEnabled) {
            // The calculator gives radians, while Matrix.postRotate takes degrees; 57.29578 is
            // 180/π.
            float degrees = transformCalculator.getRotation() * 57.29578f;

            this.currentMatrix.postRotate(degrees,
                    transformCalculator.getCenterX(),
                    transformCalculator.getCenterY());
        }
        if (this.scaleEnabled) {
            float scaleValue = transformCalculator.getScale();

            this.currentMatrix.postScale(scaleValue,
                    scaleValue,
                    transformCalculator.getCenterX(),
                    transformCalculator.getCenterY());
        }

        // Done after scaling and before translating, with the same pivot, so a pinch can never
        // shrink the image below minScale.
        enforceMinScale(transformCalculator.getCenterX(),
                transformCalculator.getCenterY());

        if (this.translationEnabled) {
            this.currentMatrix.postTranslate(transformCalculator.getTranslationX(),
                    transformCalculator.getTranslationY());
        }

        // Runs last, so the bounds hold on the final matrix that the listener receives.
        enforceBounds();
        if (this.listener != null) {
            this.listener.onMatrixChanged(this.currentMatrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.enabled) {
            return this.transformCalculator.onTouchEvent(motionEvent);
        }
        return false;
    }

    public void reset() {
        // Clears the tracker slots without notifying, and returns both matrices to identity.
        this.transformCalculator.resetTracker();

        this.savedMatrix.reset();
        this.currentMatrix.reset();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Disabling also drops any gesture in progress and undoes all zoom.
        if (!enabled) {
            reset();
        }
    }

    @Override
    public void setImageBounds(RectF rectF) {
        this.imageBounds.set(rectF);
    }

    @Override
    public void setListener(Zoomable.ZoomableListener zoomableListener) {
        this.listener = zoomableListener;
    }

    @Override
    public void setViewBounds(RectF rectF) {
        this.viewBounds.set(rectF);
    }
}
