// Stand-in for SparkButton (com.varunest:sparkbutton; not served by any registry): a checkable
// image button. A click toggles it and tells the listener (animation start, event, animation
// end); the icons come from the layout attributes sparkbutton_activeImage and
// sparkbutton_inActiveImage when given.
package com.varunest.sparkbutton;

import android.widget.ImageView;

public interface SparkEventListener {
    void onEvent(ImageView button, boolean buttonState);

    void onEventAnimationEnd(ImageView button, boolean buttonState);

    void onEventAnimationStart(ImageView button, boolean buttonState);
}
