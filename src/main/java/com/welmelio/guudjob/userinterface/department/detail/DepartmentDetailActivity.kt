/*
 * Shows one department. A header is bound from the department, and a profiles fragment is added
 * once the view model's detail configuration arrives. The view model is keyed by the department id
 * and exposes three LiveData streams: department, configuration and error. Each stream goes
 * through a companion helper that ignores null values. The configuration also stores an optional
 * instructions URL, which controls a menu item. Every error except the authentication error shows
 * a toast and finishes the activity.
 */
package com.welmelio.guudjob.userinterface.department.detail

import app.analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.Department
import com.welmelio.guudjob.android.models.DepartmentDetailConfiguration
import department.DepartmentDetailViewModel
import department.DepartmentDetailViewModel.DepartmentDetailError
import department.DepartmentDetailViewModelFactory
import app.common.ActivityNavigator
import org.jetbrains.anko.startActivity
import app.profile2.DepartmentProfilesFragment as ProfilesFragment
import app.res2.ResourceIds
import app.ext.openUrl

/**
 * Department detail activity where the user sees the contents of a department.
 */
class DepartmentDetailActivity : AppCompatActivity() {
    companion object {
        /**
         * The helpers take the activity as a parameter, so the observer lambdas stay one-liners,
         * and a null value is simply skipped.
         */
        private fun onDepartmentChanged(activity: DepartmentDetailActivity, department: Department?) {
            department?.let { activity.bindDepartment(department) }
        }

        private fun onConfigurationChanged(activity: DepartmentDetailActivity, configuration:
        DepartmentDetailConfiguration?) {
            configuration?.let { activity.applyConfiguration(it) }
        }

        private fun onErrorChanged(activity: DepartmentDetailActivity, error:
        DepartmentDetailError?) {
            error?.let { activity.handleErrorState(it) }
        }

        /**
         * Only the department id is set here, so the subsectionId read below is null.
         */
        fun newIntent(context: Context, departmentId: String): Intent {
            return Intent(context, DepartmentDetailActivity::class.java)
                .putExtra("departmentId", departmentId)
        }

        /**
         * A null subsectionId is still stored as an extra, and it reads back as null.
         */
        fun start(activity: Activity, departmentId: String, subsectionId: String? = null) {
            activity.startActivity<DepartmentDetailActivity>("departmentId" to
                    departmentId, "subsectionId" to subsectionId)
        }

        fun startFromFragment(fragment: Fragment, departmentId: String, subsectionId: String? =
            null) {
            val intent = Intent(fragment.context, DepartmentDetailActivity::class.java)
                .putExtra("departmentId", departmentId)
                .putExtra("subsectionId", subsectionId)

            fragment.startActivity(intent)
        }
    }

    /**
     * The department id is required: a missing extra throws on first access, which happens when
     * onCreate first touches viewModel.
     */
    private val departmentId by lazy { intent.getStringExtra("departmentId")!! }
    private val subsectionId by lazy { intent.getStringExtra("subsectionId") }
    private var instructionsUrl: String? = null
    /**
     * initialize() is called only on a fresh start, not when the activity is recreated from saved
     * state.
     */
    private val initializer = Analytics()

    private val viewModel by lazy {
        // ViewModelProviders keeps the same view model across configuration changes, so the
        // factory's departmentId takes effect only when the model is first created.
        ViewModelProviders
            .of(this, DepartmentDetailViewModelFactory(departmentId))
            .get(DepartmentDetailViewModel::class.java)
    }

    private fun createDetailFragment(company: Company, canPerformOpenRating: Boolean):
            ProfilesFragment {
        return ProfilesFragment.newInstance(company, departmentId, canPerformOpenRating,
                subsectionId)
    }

    private fun findDetailFragment() =
        supportFragmentManager.findFragmentByTag("mainFragment") as? ProfilesFragment

    private fun addMainFragment(company: Company, canPerformOpenRating: Boolean) {
        // Once the tagged fragment exists, later configurations are ignored. Its company and
        // canPerformOpenRating therefore stay as they were at first creation, including after
        // recreation.
        if (findDetailFragment() != null) {
            return
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.mainFragmentContainer, createDetailFragment(company, canPerformOpenRating),
                "mainFragment")
            .commit()
    }

    /**
     * Applies the department detail configuration by presenting the relevant UI elements.
     */
    private fun applyConfiguration(configuration: DepartmentDetailConfiguration) {
        instructionsUrl = configuration.instructionsUrl
        // invalidateOptionsMenu() makes onCreateOptionsMenu run again, so the instructions item
        // follows the URL that was just stored.
        invalidateOptionsMenu()

        // Requires the department to be loaded with a company before a configuration is observed,
        // or the !! operators throw.
        val company = viewModel.department.value!!.company!!
        addMainFragment(company, configuration.canPerformOpenRating)
    }

    private fun bindDepartment(department: Department) {
        findViewById<DepartmentHeaderView>(ResourceIds.departmentHeaderView).setDepartment(department)
        // This replaces the blank title that setupToolbar set.
        supportActionBar?.title = department.name
    }

    private fun handleErrorState(error: DepartmentDetailError) {
        // UNKNOWN_ERROR and USER_NO_LONGER_EXISTS share the generic toast. Every branch but the
        // authentication error finishes the activity.
        when (error) {
            DepartmentDetailError.AUTHENTICATION_ERROR -> ActivityNavigator.handleAuthenticationError(this)
            DepartmentDetailError.FORBIDDEN_ERROR -> showPermissionDeniedError()
            DepartmentDetailError.NETWORK_ERROR -> showNetworkError()
            DepartmentDetailError.UNKNOWN_ERROR -> showGenericError()
            DepartmentDetailError.USER_NO_LONGER_EXISTS -> showGenericError()
            DepartmentDetailError.USER_BLOCKED_ERROR -> showUserBlockedError()
        }
    }

    private fun showPermissionDeniedError() {
        Toast.makeText(this, R.string.error_permission_denied_to_view_resource,
                Toast.LENGTH_LONG).show()
        finish()
    }

    private fun showNetworkError() {
        Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
        finish()
    }

    private fun showGenericError() {
        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
        finish()
    }

    private fun showUserBlockedError() {
        Toast.makeText(this, R.string.popup_text_user_blocked_error, Toast.LENGTH_LONG).show()
        finish()
    }

    /**
     * Sets up the toolbar.
     */
    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))
        // The title starts blank so nothing shows until bindDepartment supplies the department
        // name.
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_department_detail)
        setupToolbar()

        // All three observers are tied to this activity's lifecycle, so values are delivered only
        // while it is started. On recreation, the latest values are delivered again.
        viewModel.department.observe(this, Observer { department ->
            onDepartmentChanged(this, department)
        })

        viewModel.detailConfiguration.observe(this, Observer { configuration ->
            onConfigurationChanged(this, configuration)
        })

        viewModel.errorEvent.observe(this, Observer { error ->
            onErrorChanged(this, error)
        })

        // A null savedInstanceState means a first launch rather than a recreation.
        if (savedInstanceState == null) {
            initializer.initialize()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.department_detail, menu)
        // The item stays hidden until a configuration with a non-null instructionsUrl has been
        // applied.
        menu.findItem(R.id.action_instructions).isVisible = instructionsUrl != null
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            R.id.action_instructions -> {
                // The property is copied to a local so the null check smart-casts, because a var
                // property cannot be smart-cast.
                val url = instructionsUrl

                if (url != null) {
                    openUrl(url)
                }

                // The click counts as handled even when no URL is set.
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
