/*
 * Shows the account settings screen once the account configuration has loaded. onCreate sets up
 * the layout and toolbar and subscribes to the view model's state, and handleState turns each
 * state into UI: a progress bar while Empty, the settings fragment on success, or a toast and
 * closing the activity on Failure. The fragment is looked up by the tag "settingsFragment", so
 * repeated success states add it only once. Other screens open this one through the companion's
 * start, passing a Fragment.
 */
package com.welmelio.guudjob.userinterface.setting

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.AccountConfiguration
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.UnknownDataException
import kotlinx.android.synthetic.main.activity_settings.*
import app.ext.observe
import org.jetbrains.anko.startActivity
import settings.SettingsFragment
import settings.SettingsViewModel
import app.usecase.Empty
import app.usecase.Failure
import app.usecase.SuccessResource
import app.usecase.UiState

internal class SettingsActivity : AppCompatActivity() {

    /**
     * Lazy, so the view model is requested on first use in onCreate, when the activity can serve
     * as its owner; ViewModelProviders returns the same instance after a configuration change.
     */
    private val viewModel: SettingsViewModel by lazy {
        ViewModelProviders.of(this).get(SettingsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_settings)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Subscribe to viewModel
        observe(viewModel.state, this) { state ->
            state?.let { handleState(it) }
        }
    }

    override fun onPause() {
        super.onPause()
        progressBar.visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts like the back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun handleState(state: UiState) {
        when (state) {
            is Empty -> progressBar.visibility = View.VISIBLE
            is SuccessResource<*> -> {
                progressBar.visibility = View.GONE
                // The cast assumes the success data is an AccountConfiguration; any other type
                // throws ClassCastException.
                showSettingsFragment((state.data as AccountConfiguration).canDeleteAccount)
            }
            is Failure -> {
                // Connection errors get the network message; every other exception gets the
                // generic one.
                when (state.exception) {
                    is ConnectionException -> Toast.makeText(this,
                            R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
                    is UnknownDataException -> Toast.makeText(this,
                            R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                    else -> Toast.makeText(this,
                            R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                }

                // Every failure closes the screen after the toast.
                finish()
            }
        }
    }

    private fun showSettingsFragment(allowDeleteAccount: Boolean) {
        // Only show if not already shown
        if (findSettingsFragment() != null) {
            // State can be delivered again, for example after recreation, and this return keeps
            // the existing fragment.
            return
        }

        fragmentManager.beginTransaction()
                .replace(R.id.settingsFragmentContainer,
                        SettingsFragment.newInstance(allowDeleteAccount),
                        "settingsFragment")
                .commit()
    }

    private fun findSettingsFragment(): SettingsFragment? {
        return fragmentManager.findFragmentByTag("settingsFragment") as? SettingsFragment
    }

    companion object {

        fun start(fragment: Fragment) {
            // If the fragment is not attached to an activity, nothing is started.
            fragment.activity?.let { activity ->
                activity.startActivity<SettingsActivity>()
            }
        }
    }
}
