// Stand-in for Android Simple Tooltip (io.github.douglasjunior.androidSimpleTooltip; served only by
// JitPack, not by Maven Central): the builder takes the context, the anchor view, the text and its
// colours; show() puts a PopupWindow under the anchor with a small arrow pointing up at it and the
// text in a rounded bubble. A touch anywhere closes it.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {

    private final Context context;
    private final View anchorView;
    private final CharSequence text;
    private final int textColor;
    private final int backgroundColor;
    private final int arrowColor;
    private PopupWindow popupWindow;

    private SimpleTooltip(Builder builder) {
        context = builder.context;
        anchorView = builder.anchorView;
        text = builder.text;
        textColor = builder.textColor;
        backgroundColor = builder.backgroundColor;
        arrowColor = builder.arrowColor;
    }

    /** Shows the tooltip below the anchor, centred on it, once the anchor is in a window. */
    public void show() {
        // The popup always goes below the anchor; the library places it by the builder's gravity,
        // which defaults to below.
        anchorView.post(() -> {
            if (!anchorView.isAttachedToWindow()) {
                return;
            }
            View content = createContentView();
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchInterceptor((v, event) -> {
                dismiss();
                return true;
            });
            int xOffset = (anchorView.getWidth() - content.getMeasuredWidth()) / 2;
            popupWindow.showAsDropDown(anchorView, xOffset, 0);
        });
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private View createContentView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        ArrowView arrow = new ArrowView(context, arrowColor);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(dp(16), dp(8));
        arrowParams.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        layout.addView(arrow, arrowParams);

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setPadding(dp(8), dp(8), dp(8), dp(8));
        textView.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels - dp(32));
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(backgroundColor);
        bubble.setCornerRadius(dp(4));
        textView.setBackground(bubble);
        layout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }

    /** A triangle pointing up, filled with the arrow colour. */
    private static final class ArrowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        ArrowView(Context context, int color) {
            super(context);
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.moveTo(getWidth() / 2f, 0f);
            path.lineTo(getWidth(), getHeight());
            path.lineTo(0f, getHeight());
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        /**
         * These defaults are fixed colours here; the library takes its defaults from its own
         * colour resources.
         */
        private int textColor = 0xFFFFFFFF;
        private int backgroundColor = 0xFF000000;
        private int arrowColor = 0xFF000000;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder arrowColor(int arrowColor) {
            this.arrowColor = arrowColor;
            return this;
        }

        /** Fails when no anchor view was given, since the tooltip is placed by it. */
        public SimpleTooltip build() {
            if (context == null) {
                throw new IllegalArgumentException("Context not specified.");
            }
            if (anchorView == null) {
                throw new IllegalArgumentException("Anchor view not specified.");
            }
            return new SimpleTooltip(this);
        }
    }
}
