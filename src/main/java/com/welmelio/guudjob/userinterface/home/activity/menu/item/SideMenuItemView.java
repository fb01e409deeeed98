/*
 * A text view subclass used as one row of the side menu. It adds nothing to AppCompatTextView and
 * only passes on the two constructors, so that both code and layout inflation can create it.
 */
package com.welmelio.guudjob.userinterface.home.activity.menu.item;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One product row of the side menu: its label is the product name the server gives
 * (SideMenuContentFragment sets it with setText).
 */
public class SideMenuItemView extends AppCompatTextView {

    public SideMenuItemView(Context context) {
        super(context);
    }

    public SideMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
