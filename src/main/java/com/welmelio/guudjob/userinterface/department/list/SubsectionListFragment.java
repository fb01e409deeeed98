/*
 * Shows one department's subsections, reusing the department-list layout and DepartmentAdapter
 * rows. It builds a SubsectionListPresenter from the id stored under the "companyId" argument.
 * When the Department loads, it publishes the department name to its SubsectionTitleListener and
 * fills the adapter with the subsections. A tap goes weakly through the presenter back to
 * openDepartmentDetail, and the list updates only while a view exists.
 */
package com.welmelio.guudjob.userinterface.department.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import decoration.SpacingItemDecoration;
import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.Department;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;
import com.welmelio.guudjob.userinterface.department.detail.DepartmentDetailActivity;

import java.lang.ref.WeakReference;

public class SubsectionListFragment
    extends OldPresenterFragment
{

    private Unbinder unbinder;

    @BindView(R.id.department_list_recycler_view)
    protected RecyclerView recyclerView;

    private SubsectionTitleListener titleListener;

    private DepartmentAdapter adapter;
    private WeakSubsectionClickListener clickListener;

    /**
     * Reads the id that newInstance stored under "companyId", returning the empty string when it
     * is absent.
     */
    private String getCompanyId()
    {
        Bundle arguments = getArguments();
        return arguments.getString("companyId", "");
    }

    /**
     * Created lazily and cached, so later adapters share one listener. It holds the presenter
     * weakly.
     */
    private DepartmentClickListener getClickListener()
    {
        if (clickListener == null)
        {
            clickListener = new WeakSubsectionClickListener(getPresenter());
        }
        return clickListener;
    }

    private SubsectionListPresenter getPresenter()
    {
        // The cast holds because createPresenter always builds a SubsectionListPresenter.
        return (SubsectionListPresenter)presenter;
    }

    public static SubsectionListFragment newInstance(String companyId)
    {
        Bundle arguments = new Bundle();
        arguments.putString("companyId", companyId);
        SubsectionListFragment fragment = new SubsectionListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void updateView()
    {
        super.updateView();

        refreshSubsections();
    }

    @Override
    protected BasePresenter createPresenter()
    {
        // The value stored under "companyId" is what the presenter receives as its departmentId.
        String departmentId = getCompanyId();
        return new SubsectionListPresenter(getActivity(), departmentId);
    }

    public void setTitleListener(SubsectionTitleListener listener)
    {
        titleListener = listener;
    }

    void openDepartmentDetail(Department department)
    {
        // Passes the stored argument id together with the tapped department's id.
        DepartmentDetailActivity.Companion.startFromFragment(
                this, getCompanyId(), department.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_department_list, container, false);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Releases the bindings and drops the adapter, so refreshSubsections stops touching a
        // destroyed view.
        unbinder.unbind();
        unbinder = null;
        adapter = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before the recyclerView calls below.
        unbinder = ButterKnife.bind(this, view);

        adapter = new DepartmentAdapter(getClickListener());

        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(0));
        recyclerView.setAdapter(adapter);
    }

    void publishDepartmentName()
    {
        SubsectionListPresenter presenter = getPresenter();
        Department department = presenter.getDepartment();
        // Nothing is published until the department has loaded and a listener is attached.
        if (titleListener != null && department != null)
        {
            titleListener.onTitleChanged(department.getName());
        }
    }

    void refreshSubsections()
    {
        SubsectionListPresenter presenter = getPresenter();
        Department department = presenter.getDepartment();
        // Rows come from the loaded department's getSubsections list, not from a company. The
        // adapter is null when no view exists.
        if (adapter != null && department != null)
        {
            adapter.setDepartments(department.getSubsections());
        }
    }

    interface SubsectionTitleListener
    {
        void onTitleChanged(String title);
    }

    /**
     * Forwards taps to the presenter through a WeakReference and ignores them once the presenter
     * has been collected.
     */
    private static class WeakSubsectionClickListener
        implements DepartmentClickListener
    {
        private final WeakReference<SubsectionListPresenter> presenter;

        private WeakSubsectionClickListener(SubsectionListPresenter presenter)
        {
            this.presenter = new WeakReference(presenter);
        }

        @Override
        public void onDepartmentClick(Department department)
        {
            SubsectionListPresenter presenter = this.presenter.get();
            if (presenter != null)
            {
                presenter.showDepartment(department);
            }
        }

    }

}
