/*
 * Hosts a CompanyRouterFragment for one company, built from the company id in the launch intent.
 * While resumed, the fragment holds a StepListenerAdapter wrapping this activity, and that
 * listener is cleared on pause. Each public method ends the routing screen: it either opens the
 * company detail or the department list, or shows a toast, and then calls finish().
 */
package com.welmelio.guudjob.userinterface.company.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.company.detail.CompanyDetailActivity
import com.welmelio.guudjob.userinterface.department.list.DepartmentListActivity
import org.jetbrains.anko.startActivity
import company.router.CompanyRouterFragment
import company.router.StepListenerAdapter

class CompanyRouterActivity : AppCompatActivity() {
    companion object {
        /**
         * The intent built here has no createRating extra, so the activity reads that flag as
         * false.
         */
        fun newIntent(context: Context, companyId: String): Intent =
            Intent(context, CompanyRouterActivity::class.java).putExtra("companyId", companyId)

        /**
         * Anko's startActivity puts both pairs in as intent extras, under the keys the lazy
         * properties below read.
         */
        fun start(activity: Activity, companyId: String, createRating: Boolean = false) =
            activity.startActivity<CompanyRouterActivity>("companyId" to companyId, "createRating" to createRating)

        fun startFromFragment(fragment: Fragment, companyId: String, createRating: Boolean
                              = false) {
            // Does nothing when the fragment is not attached, because its activity is then null.
            fragment.activity?.startActivity<CompanyRouterActivity>("companyId" to companyId, "createRating" to createRating)
        }
    }

    /**
     * Read on first use, so a missing companyId extra throws only when the id is first needed.
     */
    private val companyId by lazy {
        intent.getStringExtra("companyId") ?: throw RuntimeException("Missing company id")
    }

    private val createRating: Boolean by lazy {
        intent.getBooleanExtra("createRating", false)
    }

    /**
     * The tag "fragment" is shared with addRouterFragment, and the result is null when no fragment
     * has that tag.
     */
    private fun findFragment() = supportFragmentManager.findFragmentByTag("fragment") as CompanyRouterFragment?

    /**
     * Adds the [CompanyRouterFragment] fragment if it's not already added.
     */
    private fun addRouterFragment() {
        var fragment = findFragment()

        // After a configuration change the fragment manager has already restored the tagged
        // fragment, so this check stops a second router fragment from being added.
        if (fragment == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.routerFragmentContainer, CompanyRouterFragment.newInstance
                    (companyId), "fragment")
                    .commit()
        }
    }

    fun showNetworkError() {
        Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
        finish()
    }

    fun showGenericError() {
        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
        finish()
    }

    fun openCompanyDetail() {
        // The createRating flag from the launch intent is passed on, and finish() makes the detail
        // screen replace this one.
        CompanyDetailActivity.start(this, companyId, createRating)
        finish()
    }

    fun openDepartmentList() {
        startActivity<DepartmentListActivity>("companyId" to companyId)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_router)

        addRouterFragment()
    }

    override fun onPause() {
        super.onPause()

        // With the listener cleared while paused, the fragment has no way to reach this activity
        // until onResume sets a new adapter.
        findFragment()?.setListener(null)
    }

    override fun onResume() {
        super.onResume()

        findFragment()?.setListener(StepListenerAdapter(this))
    }

}
