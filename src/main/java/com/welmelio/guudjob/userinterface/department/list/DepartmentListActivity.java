/*
 * Hosts one DepartmentListFragment under the tag "department_list_fragment", passing it the
 * companyId intent extra. The toolbar, with an up button, shows whatever title the fragment
 * reports. The activity registers itself as the fragment's TitleListener in onCreate and onResume
 * and clears it in onPause, so titles published while paused are dropped.
 */
package com.welmelio.guudjob.userinterface.department.list;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.guudjob.qpeople.R;

public class DepartmentListActivity
    extends AppCompatActivity
    implements DepartmentListFragment.TitleListener
{

    private Unbinder unbinder;
    @BindView(R.id.toolbar)
    Toolbar toolbarView;

    /**
     * Returns null when no fragment with this tag has been added yet.
     */
    private DepartmentListFragment findDepartmentListFragment()
    {
        FragmentManager manager = getSupportFragmentManager();
        return (DepartmentListFragment)manager.findFragmentByTag("department_list_fragment");
    }

    /**
     * Does nothing when no support action bar is set, which holds until onPostCreate installs the
     * toolbar.
     */
    private void setToolbarTitle(String title)
    {
        ActionBar bar = getSupportActionBar();
        if (bar != null)
        {
            bar.setTitle(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_list);
        // Binding must come after setContentView, because the toolbar lookup needs the inflated
        // layout.
        unbinder = ButterKnife.bind(this);

        Intent intent = getIntent();
        String companyId = intent.getStringExtra("companyId");
        FragmentManager manager = getSupportFragmentManager();
        // Skips creation when the fragment manager has already restored the fragment, for example
        // after a rotation, so no second copy is added. A restored fragment gets this activity
        // back as its listener in onResume.
        if (manager.findFragmentByTag("department_list_fragment") == null)
        {
            DepartmentListFragment fragment = DepartmentListFragment.newInstance(companyId);
            fragment.setTitleListener(this);
            manager.beginTransaction()
                   .replace(R.id.department_list_fragment, fragment, "department_list_fragment")
                   .commit();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the toolbar binding. The field is nulled because a second unbind on the same
        // binding throws.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        DepartmentListFragment fragment = findDepartmentListFragment();
        if (fragment != null)
        {
            // Detaching the listener while paused means publishCompanyName skips the title until
            // onResume reattaches it.
            fragment.setTitleListener(null);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);

        setSupportActionBar(toolbarView);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            // Starts blank until the fragment publishes the company name through onTitleChanged.
            setToolbarTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        DepartmentListFragment fragment = findDepartmentListFragment();
        if (fragment != null)
        {
            fragment.setTitleListener(this);
        }
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // Up is handled as back, returning to the previous screen.
        onBackPressed();
        return true;
    }

    @Override
    public void onTitleChanged(String title)
    {
        setToolbarTitle(title);
    }

}
