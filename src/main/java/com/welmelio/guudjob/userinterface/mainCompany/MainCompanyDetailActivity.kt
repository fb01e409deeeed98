/*
 * Shows one main company's list of companies, loaded through a view model keyed by the
 * "mainCompanyId" extra, and opens the company router when a company is tapped or when the list
 * holds exactly one company. Each Resource the view model emits passes through handleLoadState,
 * which switches between progress bar, list and error handling, and then through bindCompany. When
 * the "showSideMenu" extra is true, a side menu fragment and a drawer toggle are added. The
 * toggle's drawer listener and the fragment's listener are attached in onResume and removed in
 * onPause.
 */
package com.welmelio.guudjob.userinterface.mainCompany

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.MainCompany
import com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity
import com.welmelio.guudjob.userinterface.home.activity.HomeActivityListener.SideMenuSection
import com.welmelio.guudjob.userinterface.home.activity.menu.SideMenuFragment
import com.welmelio.guudjob.userinterface.home.activity.menu.SideMenuFragment.SideMenuListener
import app.company.adapter.SimpleCompanyAdapter
import decoration.SpacingItemDecoration
import kotlinx.android.synthetic.main.activity_main_company_detail.*
import app.adapter.ItemClickListener
import resource.LoadState
import resource.Resource
import app.common.ActivityNavigator
import org.jetbrains.anko.startActivity
import feedback.viewmodels.MainCompanyViewModel

class MainCompanyDetailActivity : AppCompatActivity(),
        ItemClickListener<Company>,
        SideMenuListener {

    /**
     * Builds launch intents that carry the extras read by the lazy properties below.
     */
    companion object Navigator {

        /**
         * Only the id is set here, so an activity started from this intent reads showSideMenu as
         * false.
         */
        fun createIntent(context: Context, mainCompanyId: String?): Intent = Intent(context, MainCompanyDetailActivity::class.java)
                .putExtra("mainCompanyId", mainCompanyId)

        fun start(activity: AppCompatActivity, mainCompanyId: String) {
            activity.startActivity<MainCompanyDetailActivity>(
                    "mainCompanyId" to mainCompanyId
            )
        }

        /**
         * If the fragment is not attached to an activity, nothing is started.
         */
        fun startFromFragment(fragment: Fragment, mainCompanyId: String, showSideMenu: Boolean = false) {
            fragment.activity?.run {
                startActivity<MainCompanyDetailActivity>(
                        "mainCompanyId" to mainCompanyId,
                        "showSideMenu" to showSideMenu
                )
            }
        }
    }

    /**
     * Read on first access and then fixed. A missing extra throws on the first use, which happens
     * when the view model is first created in observeCompany.
     */
    private val mainCompanyId: String by lazy { intent.getStringExtra("mainCompanyId") ?: throw RuntimeException("Missing Main company id") }

    private val showSideMenu: Boolean by lazy { intent.getBooleanExtra("showSideMenu", false) }

    /**
     * The view model is given the id every time this activity instance first reads it. This also
     * happens after a recreation, when the provider returns the existing view model.
     */
    private val viewModel: MainCompanyViewModel by lazy { ViewModelProviders.of(this).get(MainCompanyViewModel::class.java).apply { this.mainCompanyId = this@MainCompanyDetailActivity.mainCompanyId } }

    private var cachedDrawerToggle: ActionBarDrawerToggle? = null

    // Kept across recreation so a single company is opened only once
    private var companyRouterStarted = false

    /**
     * Casts the adapter set in setupRecyclerView, so it must not be read before that call.
     */
    private val companyAdapter: SimpleCompanyAdapter
        get() = main_company_detail_recycler_view.adapter as SimpleCompanyAdapter

    // Created on first use and kept until the activity is destroyed
    private val drawerToggle: ActionBarDrawerToggle
        get() = cachedDrawerToggle ?: ActionBarDrawerToggle(
                this, main_company_detail_drawer_layout, main_company_detail_toolbar,
                R.string.home_drawer_open, R.string.home_drawer_close).also { cachedDrawerToggle = it }

    /**
     * Looked up by tag, so a fragment that the fragment manager restored after recreation is found
     * again.
     */
    private val sideMenuFragment: SideMenuFragment?
        get() = supportFragmentManager.findFragmentByTag("sideMenuFragment") as SideMenuFragment?

    private fun showAuthenticationFailure() {
        // Every failure path hides both the progress bar and the list before it reports the error.
        main_company_detail_progress_bar.visibility = View.GONE
        main_company_detail_recycler_view.visibility = View.GONE

        // Unlike the other failures, this path does not call finish here. What happens next is
        // left to ActivityNavigator.
        ActivityNavigator.handleAuthenticationFailure(this)
    }

    private fun showConnectionFailure() {
        main_company_detail_progress_bar.visibility = View.GONE
        main_company_detail_recycler_view.visibility = View.GONE

        Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
        // The screen closes after a connection error.
        finish()
    }

    private fun showGenericError() {
        main_company_detail_progress_bar.visibility = View.GONE
        main_company_detail_recycler_view.visibility = View.GONE

        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
        finish()
    }

    private fun showList() {
        main_company_detail_progress_bar.visibility = View.GONE
        main_company_detail_recycler_view.visibility = View.VISIBLE
    }

    private fun showLoading() {
        main_company_detail_progress_bar.visibility = View.VISIBLE
        main_company_detail_recycler_view.visibility = View.GONE
    }

    private fun setupToolbar() {
        setSupportActionBar(main_company_detail_toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
    }

    private fun setupDrawer() {
        main_company_detail_drawer_layout.addDrawerListener(drawerToggle)
    }

    private fun setupRecyclerView() {
        main_company_detail_recycler_view.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@MainCompanyDetailActivity)
            addItemDecoration(SpacingItemDecoration(0))
            // Taps on an item come back to onItemClick in this activity.
            adapter = SimpleCompanyAdapter().apply { setOnItemClickListener(this@MainCompanyDetailActivity) }
        }
    }

    private fun attachSideMenuFragment() {
        // Adds the fragment only when none exists, so a recreated activity does not stack a second
        // side menu.
        if (sideMenuFragment == null) {
            val fragment = SideMenuFragment.newInstance()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.main_activity_side_menu_fragment_container, fragment!!, "sideMenuFragment").commit()
        }
    }

    private fun setSideMenuListener(listener: SideMenuListener?) {
        sideMenuFragment?.setListener(listener)
    }

    private fun updateNavigationIcon(newValue: Int) {
        // Any positive count picks the icon with notifications. For example, 3 gives
        // ic_menu_with_notifications, while 0 or a negative value gives the plain menu icon.
        val resource = if (newValue > 0) R.drawable.ic_menu_with_notifications else R.drawable.ic_menu_white_24dp
        main_company_detail_toolbar.setNavigationIcon(resource)
    }

    private fun observeCompany() {
        // The observer is bound to this activity's lifecycle. Null emissions are ignored.
        viewModel.companies.observe(this, Observer { resource ->
            if (resource != null) {
                bindCompanyResource(resource)
            }
        })
    }

    private fun bindCompanyResource(resource: Resource<MainCompany>) {
        // The state is handled first, and the data is then bound whenever it is present, whatever
        // the state.
        handleLoadState(resource.state)
        resource.data?.run {
            bindCompany(this)
        }
    }

    private fun bindCompany(company: MainCompany) {
        supportActionBar?.title = company.name
        companyAdapter.setItems(company.companies)

        // A single company is opened directly
        if (company.companies.size == 1 && !companyRouterStarted) {
            // Only once for this screen, also when it is recreated.
            companyRouterStarted = true
            onItemClick(company.companies.first())
        }
    }

    /**
     * Any state not listed falls back to the generic error, which closes the screen.
     */
    private fun handleLoadState(state: LoadState) {
        when (state) {
            LoadState.LOADING -> showLoading()
            LoadState.LOAD_SUCCESS -> showList()
            LoadState.LOAD_FAILURE -> showGenericError()
            LoadState.LOAD_CONNECTION_FAILURE -> showConnectionFailure()
            LoadState.AUTHENTICATION_FAILURE -> showAuthenticationFailure()
            else -> showGenericError()
        }
    }

    override fun onNavigationIconChanged(newValue: Int) {
        updateNavigationIcon(newValue)
    }

    override fun onItemClick(item: Company) {
        // Companies without an id are ignored.
        item.id?.let { id -> CompanyRouterActivity.start(this, id) }
    }

    override fun onSideMenuItemSelected(menuItem: SideMenuSection?, data: Bundle?) {
        // Every selection closes the drawer. The selected section and its data are not used here.
        main_company_detail_drawer_layout?.closeDrawer(GravityCompat.START)
        // Uses the cached field, so no toggle is created just to sync it.
        cachedDrawerToggle?.syncState()
    }

    override fun onBackPressed() {
        if (showSideMenu) {
            val drawerLayout = main_company_detail_drawer_layout
            // With the side menu on, the first back press closes an open drawer. The next one
            // leaves the screen.
            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START)
                return
            }
        }
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (showSideMenu) {
            // Only touched when the side menu is on, so the toggle is never created for screens
            // without it.
            drawerToggle.onConfigurationChanged(newConfig)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_company_detail)
        // Restored before observeCompany runs, so a screen that already opened its single company
        // does not open it again on rebind.
        companyRouterStarted = savedInstanceState?.getBoolean("companyRouterStarted", false) ?: false

        setupToolbar()
        setupRecyclerView()
        observeCompany()

        if (showSideMenu) {
            attachSideMenuFragment()
            // Both steps depend on the side menu layout and on the flag from the intent.
            setupDrawer()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("companyRouterStarted", companyRouterStarted)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the toggle, which holds references to this activity's views.
        cachedDrawerToggle = null
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            // The toolbar's up action goes through onBackPressed, so an open drawer is closed
            // before the screen is left.
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()

        // The bar is hidden on pause even while loading. The next LOADING emission shows it again.
        main_company_detail_progress_bar.visibility = View.GONE
        if (showSideMenu) {
            // Detaching the toggle and the menu listener here stops drawer and menu callbacks from
            // reaching a paused activity. onResume attaches them again.
            main_company_detail_drawer_layout.removeDrawerListener(drawerToggle)
            setSideMenuListener(null)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (showSideMenu) {
            // Runs after the drawer layout has restored its open or closed state, so the toggle
            // icon matches it.
            drawerToggle.syncState()
        }
    }

    override fun onResume() {
        super.onResume()

        if (showSideMenu) {
            main_company_detail_drawer_layout.addDrawerListener(drawerToggle)
            setSideMenuListener(this)

            // Asks the side menu to update each time the screen comes back to the foreground.
            sideMenuFragment?.refresh()
        }
    }
}
