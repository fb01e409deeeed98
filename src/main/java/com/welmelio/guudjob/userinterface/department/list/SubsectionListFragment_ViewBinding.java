/*
 * Extends the base fragment binding to also bind SubsectionListFragment's recyclerView from
 * R.id.department_list_recycler_view, failing if that view is missing or not a RecyclerView.
 * Unbind clears the field and then releases the parent bindings, throwing if called twice.
 */
package com.welmelio.guudjob.userinterface.department.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment_ViewBinding;

public class SubsectionListFragment_ViewBinding extends OldPresenterFragment_ViewBinding
{

    private SubsectionListFragment target;

    public SubsectionListFragment_ViewBinding(SubsectionListFragment target, View source)
    {
        // The parent binds its own fields first.
        super(target, source);
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.department_list_recycler_view,
                                                           "field 'recyclerView'",
                                                           RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        SubsectionListFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        // The parent's bindings are released after this class's field is cleared.
        super.unbind();
    }

}
