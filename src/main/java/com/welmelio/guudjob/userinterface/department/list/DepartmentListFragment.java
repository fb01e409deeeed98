/*
 * Shows a company's departments in a RecyclerView, backed by a DepartmentListPresenter that is
 * built from the companyId argument and loads the company. When the presenter's data arrives, or
 * the view updates, the fragment fills the adapter with the departments and sends the company name
 * to its TitleListener. A tap travels from the row through a weakly held click listener to the
 * presenter, which calls back openSubsectionList. The adapter exists only between onViewCreated
 * and onDestroyView, so refreshes outside that window are ignored.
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
import com.welmelio.guudjob.android.models.Company;
import com.welmelio.guudjob.android.models.Department;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;

import java.lang.ref.WeakReference;

public class DepartmentListFragment
    extends OldPresenterFragment
{

    private Unbinder unbinder;

    @BindView(R.id.department_list_recycler_view)
    protected RecyclerView recyclerView;

    private TitleListener titleListener;

    private DepartmentAdapter adapter;
    private WeakDepartmentClickListener clickListener;

    /**
     * Created lazily and cached, so every adapter this fragment builds shares one listener. The
     * listener holds the presenter only weakly.
     */
    private DepartmentClickListener getClickListener()
    {
        if (clickListener == null)
        {
            clickListener = new WeakDepartmentClickListener(getPresenter());
        }
        return clickListener;
    }

    /**
     * The cast holds because createPresenter always builds a DepartmentListPresenter.
     */
    private DepartmentListPresenter getPresenter()
    {
        return (DepartmentListPresenter)presenter;
    }

    /**
     * The id goes into the arguments Bundle, which the framework restores when it re-creates the
     * fragment.
     */
    public static DepartmentListFragment newInstance(String companyId)
    {
        Bundle arguments = new Bundle();
        arguments.putString("companyId", companyId);
        DepartmentListFragment fragment = new DepartmentListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void updateView()
    {
        super.updateView();

        refreshDepartments();
    }

    @Override
    protected BasePresenter createPresenter()
    {
        Bundle arguments = getArguments();
        // A missing id becomes the empty string instead of null.
        String companyId = arguments.getString("companyId", "");
        return new DepartmentListPresenter(getActivity(), companyId);
    }

    public void setTitleListener(TitleListener listener)
    {
        titleListener = listener;
    }

    void openSubsectionList(Department department)
    {
        // The department's id is converted with String.valueOf before it is passed on.
        SubsectionListActivity.Companion.open(this, String.valueOf(department.getId()));
    }

    void publishCompanyName()
    {
        DepartmentListPresenter presenter = getPresenter();
        Company company = presenter.getCompany();
        // Nothing is published until the presenter has a company and a listener is attached.
        if (titleListener != null && company != null)
        {
            titleListener.onTitleChanged(company.getName());
        }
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

        // Releases the view bindings and drops the adapter, so refreshDepartments stops touching a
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

        // A new adapter for each view; the cached click listener is reused.
        adapter = new DepartmentAdapter(getClickListener());

        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(0));
        recyclerView.setAdapter(adapter);
    }

    void refreshDepartments()
    {
        DepartmentListPresenter presenter = getPresenter();
        Company company = presenter.getCompany();
        // Both checks matter: the adapter is null when no view exists, and the company is null
        // until loading succeeds.
        if (adapter != null && company != null)
        {
            adapter.setDepartments(company.getDepartments());
        }
    }

    interface TitleListener
    {
        void onTitleChanged(String title);
    }

    /**
     * Forwards taps to the presenter through a WeakReference and ignores them once the presenter
     * has been collected.
     */
    private static class WeakDepartmentClickListener
        implements DepartmentClickListener
    {
        private final WeakReference<DepartmentListPresenter> presenter;

        private WeakDepartmentClickListener(DepartmentListPresenter presenter)
        {
            this.presenter = new WeakReference(presenter);
        }

        @Override
        public void onDepartmentClick(Department department)
        {
            DepartmentListPresenter presenter = this.presenter.get();
            if (presenter != null)
            {
                presenter.showSubsections(department);
            }
        }

    }

}
