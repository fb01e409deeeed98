/*
 * Contract for a touch-driven zoom component: it consumes motion events, exposes its current
 * matrix and scale, is given image and view bounds, can be switched on or off, and reports matrix
 * changes to a ZoomableListener.
 */
package com.welmelio.guudjob.userinterface.views.zoomable;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

public interface Zoomable {

    Matrix getMatrix();

    float getScale();

    boolean isEnabled();

    boolean onTouchEvent(MotionEvent motionEvent);

    void setEnabled(boolean enabled);

    void setImageBounds(RectF rectF);

    void setListener(ZoomableListener zoomableListener);

    void setViewBounds(RectF rectF);

    interface ZoomableListener {
        void onMatrixChanged(Matrix matrix);
    }
}
