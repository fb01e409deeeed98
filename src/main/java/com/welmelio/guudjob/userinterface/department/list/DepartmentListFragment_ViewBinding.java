/*
 * Extends the base fragment binding to also bind recyclerView from
 * R.id.department_list_recycler_view, failing if that view is missing or not a RecyclerView.
 * Unbind clears this class's field and then releases the base bindings. Like every binding here,
 * it throws if called a second time.
 */
package com.welmelio.guudjob.userinterface.department.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment_ViewBinding;

public class DepartmentListFragment_ViewBinding extends OldPresenterFragment_ViewBinding
{

    private DepartmentListFragment target;

    public DepartmentListFragment_ViewBinding(DepartmentListFragment target, View source)
    {
        // The parent binds its own fields first, before this class looks up recyclerView.
        super(target, source);
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.department_list_recycler_view,
                                                           "field 'recyclerView'",
                                                           RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        DepartmentListFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        // The parent's bindings are released only after this class's own field is cleared.
        super.unbind();
    }

}
