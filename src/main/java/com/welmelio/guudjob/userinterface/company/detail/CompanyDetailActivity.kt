/*
 * Shows one company's detail screen for a company id passed as an intent extra, with an optional
 * auto-rate flag. onCreate sets the layout and toolbar, then observes three streams from
 * CompanyDetailViewModel. The company fills the header and toolbar title. The configuration sets
 * the instructions menu item and picks which content fragment fills the container. Error events
 * show a toast and close the screen, or go to login. applyConfiguration reads the company already
 * held by the view model, so a company value must exist before a configuration arrives or the !!
 * throws. Fragments are tagged and looked up first, so one already attached is not added again.
 */
package com.welmelio.guudjob.userinterface.company.detail

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.analytics.Analytics
import app.ext.openUrl
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.CompanyDetailConfiguration
import app.ext.startActivity
import app.profile2.ProfileSearchFragmentImpl
import app.openrating2.RatingsFragment
import app.res2.ResourceIds
import app.common.ActivityNavigator.navigateToLogin
import feedback.viewmodels.CompanyDetailViewModel
import feedback.viewmodels.CompanyDetailViewModel.CompanyErrorType

class CompanyDetailActivity : AppCompatActivity() {

    // region Properties

    private val companyId: String by lazy {
        // Resolved on first access; a missing extra throws, so the screen cannot run without a
        // company id.
        intent.getStringExtra(EXTRA_COMPANY_ID_KEY) ?: throw RuntimeException("Missing Extra company id")
    }

    private val autoRate: Boolean by lazy {
        // Defaults to false when the extra is absent; it is passed only to the ratings fragment.
        intent.getBooleanExtra(EXTRA_AUTO_RATE_KEY, false)
    }

    private val viewModel: CompanyDetailViewModel by lazy {
        // The provider hands back the same view model across recreations of this activity, and
        // this lazy block runs once per activity instance, so the id is assigned again after each
        // recreation.
        val viewModel = ViewModelProviders.of(this).get(CompanyDetailViewModel::class.java)
        viewModel.companyId = companyId
        viewModel
    }

    /**
     * Null until a configuration arrives; while null the instructions item is hidden and selecting
     * it does nothing.
     */
    private var instructionsUrl: String? = null

    private val analytics = Analytics()

    // endregion

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_detail)

        setupToolbar()

        // Observers are bound to this activity's lifecycle; null values are ignored in all three.
        viewModel.company.observe(this, Observer { company ->
            if (company != null) {
                bindCompany(company)
            }
        })

        viewModel.configuration.observe(this, Observer { configuration ->
            if (configuration != null) {
                applyConfiguration(configuration)
            }
        })

        viewModel.errorEvent.observe(this, Observer { error ->
            if (error != null) {
                handleError(error)
            }
        })

        // Tracked only on a fresh start, not when recreated from saved state, so a rotation does
        // not count as a second open.
        if (savedInstanceState == null) {
            analytics.trackCompanyDetailOpened()
        }
    }

    // endregion

    // region Options menu

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.company_detail, menu)
        val instructionsItem = menu.findItem(R.id.action_instructions)
        // Runs again after invalidateOptionsMenu in applyConfiguration, which is how the item
        // appears once a URL is known.
        instructionsItem.isVisible = instructionsUrl != null
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // The up arrow enabled in setupToolbar behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            R.id.action_instructions -> {
                instructionsUrl?.let { url ->
                    openUrl(url)
                }
                // The click is consumed even when no URL is set.
                true
            }

            else -> super.onOptionsItemSelected(item)
        }

    // endregion

    // region View helper

    // Caches views looked up by id.
    val viewCache = mutableMapOf<Int, View?>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getCachedView(@IdRes id: Int): T? {
        // A map hit returns directly; on a miss findViewById is called and only non-null results
        // are stored, so an absent id is searched again on every call. The safe cast yields null
        // instead of throwing when the view is not a T.
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = findViewById<T>(id)
            if (cachedView != null) {
                viewCache[id] = cachedView
            }
        }
        return cachedView as? T
    }

    // endregion

    // region Toolbar

    private fun setupToolbar() {
        setSupportActionBar(getCachedView(ResourceIds.toolbar))
        // The title stays blank until bindCompany puts the company name there.
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    // endregion

    // region Company detail

    private fun bindCompany(company: Company) {
        // The !! throws if the layout has no header view with this id.
        val companyHeaderView = getCachedView<CompanyHeaderView>(ResourceIds.companyHeader)!!
        companyHeaderView.setCompany(company)
        supportActionBar?.title = company.name
    }

    // endregion

    // region Configuration

    private fun applyConfiguration(configuration: CompanyDetailConfiguration) {
        instructionsUrl = configuration.instructionsUrl
        // Forces onCreateOptionsMenu to run again so the instructions item follows the new URL.
        invalidateOptionsMenu()

        // For example, canShowProfiles true shows the profile search with the open-rating flag;
        // false shows ratings, which receive autoRate instead.
        if (configuration.canShowProfiles) {
            showProfilesFragment(viewModel.company.value!!, configuration.canPerformOpenRating)
        } else {
            showRatingsFragment(viewModel.company.value!!)
        }
    }

    // endregion

    // region Navigation

    private fun findRatingsFragment(): RatingsFragment? {
        return supportFragmentManager.findFragmentByTag("openRatingsFragment") as? RatingsFragment
    }

    private fun createRatingsFragment(company: Company): RatingsFragment {
        return RatingsFragment.newInstance(company, autoRate)
    }

    private fun showRatingsFragment(company: Company) {
        // Returns early when a fragment with this tag is already attached, such as one restored by
        // the fragment manager, so repeated configurations do not rebuild it.
        if (findRatingsFragment() != null) {
            return
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.companyDetailContentFragment, createRatingsFragment(company), "openRatingsFragment")
            .commit()
    }

    private fun findProfilesFragment(): ProfileSearchFragmentImpl? {
        return supportFragmentManager.findFragmentByTag("profilesFragment") as? ProfileSearchFragmentImpl
    }

    private fun createProfilesFragment(company: Company, canPerformOpenRating: Boolean): ProfileSearchFragmentImpl {
        return ProfileSearchFragmentImpl.newInstance(company, canPerformOpenRating)
    }

    private fun showProfilesFragment(company: Company, canPerformOpenRating: Boolean) {
        // Same tag check as for ratings; switching from ratings to profiles still works because
        // replace swaps whatever fragment holds the container.
        if (findProfilesFragment() != null) {
            return
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.companyDetailContentFragment, createProfilesFragment(company, canPerformOpenRating), "profilesFragment")
            .commit()
    }

    // endregion

    // region Error handling

    private fun handleError(error: CompanyErrorType) {
        // Unknown and user-no-longer-exists errors share the generic message. Authentication
        // errors go to login without finishing here. All other cases toast and then finish.
        when (error) {
            CompanyErrorType.UNKNOWN_ERROR -> showGenericError()
            CompanyErrorType.USER_NO_LONGER_EXISTS_ERROR -> showGenericError()
            CompanyErrorType.AUTHENTICATION_ERROR -> navigateToLogin(this)
            CompanyErrorType.USER_BLOCKED_ERROR -> showUserBlockedError()
            CompanyErrorType.FORBIDDEN_ERROR -> showPermissionDeniedError()
            CompanyErrorType.NETWORK_ERROR -> showNetworkError()
        }
    }

    private fun showPermissionDeniedError() {
        Toast.makeText(this, R.string.error_permission_denied_to_view_resource, Toast.LENGTH_LONG).show()
        // The toast is shown before finish and stays on screen after the activity closes.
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

    // endregion

    companion object {
        // region Static

        private const val EXTRA_COMPANY_ID_KEY: String = "companyId"
        private const val EXTRA_AUTO_RATE_KEY: String = "autoRate"

        // endregion

        // region Navigation

        fun start(activity: AppCompatActivity, companyId: String, autoRate: Boolean) {
            // The extras use the same keys the lazy properties read, so companyId and autoRate
            // arrive under matching names.
            startActivity(
                activity = activity,
                activityClass = CompanyDetailActivity::class.java,
                EXTRA_COMPANY_ID_KEY to companyId,
                EXTRA_AUTO_RATE_KEY to autoRate
            )
        }

        // endregion
    }
}
