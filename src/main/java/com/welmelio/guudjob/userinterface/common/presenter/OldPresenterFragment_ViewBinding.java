/*
 * Binds OldPresenterFragment's progress field by id; findViewById leaves it null if the layout
 * lacks that id. unbind clears the field and throws if called a second time.
 */
package com.welmelio.guudjob.userinterface.common.presenter;

import android.view.View;

import butterknife.Unbinder;

import com.guudjob.qpeople.R;

public class OldPresenterFragment_ViewBinding implements Unbinder {

    private OldPresenterFragment target;

    public OldPresenterFragment_ViewBinding(OldPresenterFragment target, View source) {
        this.target = target;

        target.progressView = source.findViewById(R.id.progress);
    }

    @Override
    public void unbind() {
        OldPresenterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressView = null;
    }

}
