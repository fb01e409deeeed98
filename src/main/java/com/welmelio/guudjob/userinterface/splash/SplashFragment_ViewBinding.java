/*
 * Binds the splash logo view into SplashFragment when ButterKnife binds the fragment, failing if
 * the layout lacks that view, and clears the field again on unbind.
 */
package com.welmelio.guudjob.userinterface.splash;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment_ViewBinding;

public class SplashFragment_ViewBinding extends OldPresenterFragment_ViewBinding {
    private SplashFragment target;

    public SplashFragment_ViewBinding(SplashFragment target, View source) {
        super(target, source);
        this.target = target;
        target.logoView = Utils.findRequiredViewAsType(source, R.id.splash_guudjob_logo, "field 'logoView'", ImageView.class);
    }

    @Override
    public void unbind() {
        SplashFragment target = this.target;
        // A second unbind throws, because the first call cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.logoView = null;
            super.unbind();
        }
    }
}
