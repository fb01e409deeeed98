/*
 * Clips everything its children draw to a rounded rectangle inset from each edge by the border
 * width, so a strip of that width around the container stays outside the clip. The corner radius
 * and border width are read once from the layout attributes when the view is built. onSizeChanged
 * rebuilds the clip path from them for each new size, and dispatchDraw applies that path around
 * the children's drawing.
 */
package com.welmelio.guudjob.userinterface.views.ranking.rankingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.res2.StyleableIds;

/**
 * A view that clips its child with a rectangle with rounded
 * corners. Borders are visible with a specific required border width.
 */
public class ClipEnabledRoundedRectangleContainerView extends FrameLayout {
    private float cornerRadius;
    private final Path clipPath = new Path();
    private float borderWidth;

    public ClipEnabledRoundedRectangleContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyleAttributes(context, attrs, 0, 0);
    }

    /**
     * Example: a 200 by 50 view with border width 1 gives bounds from (1, 1) to (199, 49).
     */
    private RectF createInsetBounds(int width, int height) {
        RectF bounds = new RectF();
        float borderWidth = this.borderWidth;
        bounds.left = borderWidth;
        bounds.top = borderWidth;
        bounds.right  = width - borderWidth;
        bounds.bottom = height - borderWidth;
        return bounds;
    }

    private void applyStyleAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, StyleableIds.roundedContainerAttrs, defStyleAttr, defStyleRes);
        try {
            // Index 1 of the attribute array is the radius and index 0 the border width; when an
            // attribute is absent, getDimension returns the given default unchanged.
            cornerRadius = a.getDimension(1, 4.0f);
            borderWidth = a.getDimension(0, 1.0f);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();

        canvas.clipPath(clipPath);

        super.dispatchDraw(canvas);

        canvas.restoreToCount(save);
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        clipPath.reset();
        clipPath.addRoundRect(createInsetBounds(w, h), cornerRadius, cornerRadius, Path.Direction.CW);

        clipPath.close();
    }
}
