// Stand-in for SparkButton (com.varunest:sparkbutton; not served by any registry): a checkable
// image button. A click toggles it and tells the listener (animation start, event, animation
// end); the icons come from the layout attributes sparkbutton_activeImage and
// sparkbutton_inActiveImage when given.
package com.varunest.sparkbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class SparkButton extends FrameLayout {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final ImageView imageView;
    private final int activeImage;
    private final int inactiveImage;
    private boolean checked;
    private SparkEventListener listener;

    public SparkButton(Context context) {
        this(context, null);
    }

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        activeImage = attrs == null ? 0 : attrs.getAttributeResourceValue(APP_NS, "sparkbutton_activeImage", 0);
        inactiveImage = attrs == null ? 0 : attrs.getAttributeResourceValue(APP_NS, "sparkbutton_inActiveImage", activeImage);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
        setOnClickListener(v -> toggle());
        showState();
    }

    public void setEventListener(SparkEventListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    /** Sets the state without telling the listener. */
    public void setChecked(boolean checked) {
        this.checked = checked;
        showState();
    }

    private void toggle() {
        checked = !checked;
        showState();
        if (listener != null) {
            listener.onEventAnimationStart(imageView, checked);
            listener.onEvent(imageView, checked);
            listener.onEventAnimationEnd(imageView, checked);
        }
    }

    private void showState() {
        int image = checked ? activeImage : inactiveImage;
        if (image != 0) {
            imageView.setImageResource(image);
        }
        imageView.setSelected(checked);
        imageView.setActivated(checked);
    }
}
