/*
 * Looks up a DepartmentViewHolder's name and profile-count TextViews in the row view, failing if
 * either is missing or of another type. Unbind clears both fields and throws on a second call,
 * because the first call nulls the target.
 */
package com.welmelio.guudjob.userinterface.department.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.guudjob.qpeople.R;

public class DepartmentViewHolder_ViewBinding implements Unbinder
{

    private DepartmentViewHolder target;

    public DepartmentViewHolder_ViewBinding(DepartmentViewHolder target, View source)
    {
        this.target = target;
        // The quoted field name is used in the failure message when the view cannot be found.
        target.nameView = Utils.findRequiredViewAsType(source, R.id.item_department_name,
                                                       "field 'nameView'",
                                                       TextView.class);
        target.profileCountView = Utils.findRequiredViewAsType(source, R.id.item_deparment_profile_count,
                                                               "field 'profileCountView'",
                                                               TextView.class);
    }

    @Override
    public void unbind()
    {
        DepartmentViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameView = null;
        target.profileCountView = null;
    }

}
