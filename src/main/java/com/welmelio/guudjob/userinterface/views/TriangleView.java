/*
 * Draws a filled triangle whose apex sits at the top center and whose base runs along the bottom
 * edge, inset by the horizontal padding. The color comes from a custom attribute and is set once
 * on a paint that is reused, with a single path, on every draw.
 */
package com.welmelio.guudjob.userinterface.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.res2.StyleableIds;

public class TriangleView extends View {

  private Path trianglePath;
  private Paint paint;
  private int color;

  public TriangleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0, 0);
  }

  private void init(Context context, AttributeSet attrs, int defStyle,
    int defStyleRes) {

    readAttributes(context, attrs, defStyle, defStyleRes);
    initDrawing();
  }

  private void initDrawing() {
    trianglePath = new Path();
    paint = new Paint();
    paint.setColor(color);
  }

  private void readAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    TypedArray ta = context.getTheme().obtainStyledAttributes(
      attrs,
      StyleableIds.triangleView,
      defStyle,
      defStyleRes);

    try {
      // Reads index 0 of the attribute array; the literal is the fallback when the attribute is
      // absent.
      color = ta.getColor(0, 0xFFFF0000);
    } finally {
      ta.recycle();
    }
  }

  private float getHorizontalPadding() {
    // Only left or start padding is read, and the same inset is applied on both sides, so the
    // triangle stays symmetric.
    return Math.max(Math.abs(getPaddingLeft()), Math.abs(getPaddingStart()));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    float horizontalPadding = getHorizontalPadding();

    // start from an empty path so previous frames don't accumulate
    trianglePath.reset();
    // Example: width 100, height 50 and inset 10 give corners at (10,50), (50,0) and (90,50).
    trianglePath.moveTo(horizontalPadding, getHeight());
    trianglePath.lineTo(getWidth() / 2f, 0);
    trianglePath.lineTo(getWidth() - horizontalPadding, getHeight());
    trianglePath.lineTo(horizontalPadding, getHeight());
    trianglePath.close();

    canvas.drawPath(trianglePath, paint);
  }
}
