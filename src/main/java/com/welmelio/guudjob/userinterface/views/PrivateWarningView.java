/*
 * Inflates a warning layout into itself and binds its icon with ButterKnife. Tapping the icon
 * shows the privacy warning text as a message anchored on this view.
 */
package com.welmelio.guudjob.userinterface.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.guudjob.qpeople.R;

import app.ext.ViewKt;

@SuppressWarnings("Convert2Diamond")
public class PrivateWarningView extends FrameLayout {

    public PrivateWarningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.view_private_warning, this);
        // Binding must come after inflation, because the icon view has to exist already to receive
        // the click listener.
        ButterKnife.bind(this);
    }

    private void showWarningPopup() {
        ViewKt.showMessage(this, getResources().getString(R.string.privacy_warning_content));
    }

    @OnClick(R.id.private_warning_icon)
    void onIconClick() {
        showWarningPopup();
    }
}
