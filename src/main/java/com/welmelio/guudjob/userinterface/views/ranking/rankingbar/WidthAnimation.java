/*
 * Animates a view's layout width between two pixel values, holding the view weakly so that the
 * animation does not keep it reachable.
 */
package com.welmelio.guudjob.userinterface.views.ranking.rankingbar;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;

/**
 * An animation that changes the width of a view.
 */
class WidthAnimation extends Animation {
    private final WeakReference<View> targetRef;
    private final int startWidth;
    private final int endWidth;

    WidthAnimation(View view, int start, int end) {
        this.targetRef = new WeakReference<>(view);
        this.startWidth = start;
        this.endWidth = end;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Linear between the two widths over the interpolated time; for example, 10 to 103 at time
        // 0.5 gives 10 + (int) 46.5 = 56. Layout is requested on each frame so that the new width
        // takes effect.
        int currentWidth = startWidth + (int) ((endWidth - startWidth) * interpolatedTime);
        View view = targetRef.get();
        if (view != null) {
            view.getLayoutParams().width = currentWidth;
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
