/*
 * Binds and releases DepartmentListActivity's toolbarView. The constructor looks up R.id.toolbar
 * in the source view and fails if it is missing or is not a Toolbar; unbind clears the field.
 */
package com.welmelio.guudjob.userinterface.department.list;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.guudjob.qpeople.R;

public class DepartmentListActivity_ViewBinding implements Unbinder
{

    private DepartmentListActivity target;

    public DepartmentListActivity_ViewBinding(DepartmentListActivity target, View source)
    {
        this.target = target;
        target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar,
                                                          "field 'toolbarView'",
                                                          Toolbar.class);
    }

    @Override
    public void unbind()
    {
        // The target is nulled on the first unbind, so a second call finds null and throws. Each
        // binding can be released only once.
        DepartmentListActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarView = null;
    }

}
