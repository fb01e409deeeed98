/*
 * Decides from a department's options whether to list its subsections or to forward straight to
 * the department detail screen. The department id comes from the intent and keys the view model,
 * whose observed options pick one of the two paths. On the list path, the subsection fragment is
 * added under a fixed tag. While the activity is resumed it is that fragment's title listener, so
 * fragment titles land in the toolbar.
 */
package com.welmelio.guudjob.userinterface.department.list

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.DepartmentDetailOptions
import com.welmelio.guudjob.userinterface.department.detail.DepartmentDetailActivity
import department2.DepartmentDetailViewModel
import department2.DepartmentViewModelFactory
import kotlinx.android.synthetic.main.activity_subsection_list.*
import org.jetbrains.anko.startActivity

class SubsectionListActivity : AppCompatActivity(), SubsectionListFragment.SubsectionTitleListener {

    override fun onPause() {
        super.onPause()
        // The listener is dropped while paused so the fragment cannot update a toolbar that is not
        // in front; onResume registers it again.
        fetchSubsectionFragment()?.setTitleListener(null)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            // Stays empty until the fragment reports a title through onTitleChanged.
            setToolbarTitle("")
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onTitleChanged(name: String) {
        setToolbarTitle(name)
    }

    override fun onResume() {
        super.onResume()
        fetchSubsectionFragment()?.setTitleListener(this)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * First touched by the observer in onCreate, which is also when departmentId is first read
     * from the intent.
     */
    private val viewModel by lazy {
        val factory = DepartmentViewModelFactory(departmentId)
        ViewModelProviders.of(this, factory).get(DepartmentDetailViewModel::class.java)
    }

    private val departmentId by lazy {
        // Throws if the extra is absent; open() always puts it under this key.
        intent.getStringExtra(departmentIdKey)!!
    }

    private fun fetchSubsectionFragment() =
        supportFragmentManager.findFragmentByTag(subsectionFragmentTag) as SubsectionListFragment?

    private fun setToolbarTitle(title: String) {
        supportActionBar?.title = title
    }

    private fun onOptionsChanged(options: DepartmentDetailOptions) {
        handleDepartmentOptions(options)
    }

    private fun handleDepartmentOptions(options: DepartmentDetailOptions) {
        if (options.showSubsections) {
            showSubsectionFragment()
        } else {
            openDepartmentDetail(departmentId)
            // Finishing after starting the detail screen keeps this screen out of the back stack.
            finish()
        }
    }

    private fun showSubsectionFragment() {
        val fragment = supportFragmentManager.findFragmentByTag(subsectionFragmentTag)
        // A fragment already under this tag, as after recreation, is kept rather than replaced;
        // onResume hooks up its listener.
        if (fragment == null) {
            val subsectionFragment = SubsectionListFragment.newInstance(departmentId).apply {
                setTitleListener(this@SubsectionListActivity)
            }

            supportFragmentManager.beginTransaction()
                .replace(R.id.subsections_list_fragment, subsectionFragment, subsectionFragmentTag)
                .commit()
        }
    }

    private fun openDepartmentDetail(departmentId: String) {
        DepartmentDetailActivity.start(this, departmentId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_subsection_list)

        viewModel.departmentOptions.observe(this) {
            onOptionsChanged(it)
        }
    }

    companion object {

        val departmentIdKey = "departmentId"

        private const val subsectionFragmentTag = "subsection_list_fragment"

        fun open(fragment: Fragment, departmentId: String) {
            // Nothing starts if the fragment is no longer attached to an activity.
            fragment.activity?.let {
                it.startActivity<SubsectionListActivity>(departmentIdKey to departmentId)
            }
        }
    }
}
