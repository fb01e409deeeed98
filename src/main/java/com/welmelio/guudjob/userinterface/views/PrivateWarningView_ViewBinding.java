/*
 * Wires the warning icon's clicks to onIconClick on the target view, failing fast if the icon is
 * absent. unbind detaches the listener and drops both references.
 */
package com.welmelio.guudjob.userinterface.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guudjob.qpeople.R;

@SuppressWarnings("Convert2Diamond")
public class PrivateWarningView_ViewBinding implements Unbinder {

    private PrivateWarningView target;
    private View privateWarningIcon;

    public PrivateWarningView_ViewBinding(final PrivateWarningView target, View source) {
        this.target = target;

        privateWarningIcon = Utils.findRequiredView(source, R.id.private_warning_icon, "method 'onIconClick'");
        // A debouncing listener ignores rapid repeated taps before calling the target.
        privateWarningIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onIconClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is nulled on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        privateWarningIcon.setOnClickListener(null);
        privateWarningIcon = null;
    }
}
