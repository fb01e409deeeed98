/*
 * Hosts a JobRankingFragment for a user id taken from the "userId" extra, which createIntent fills
 * from the current session when no id is given. onCreate sets the toolbar with an empty title and
 * adds the fragment under the tag "fragment" unless it already exists. While resumed, the activity
 * is the fragment's ConfigurationListener, and each configuration it reports sets the action bar
 * title from the country and job name; onPause removes the listener.
 */
package com.welmelio.guudjob.userinterface.ranking.rated

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.welmelio.guudjob.android.models.JobRankingConfiguration
import app.ranking.JobRankingFragment
import app.intent.IntentHelper
import session.SessionManager
import com.guudjob.qpeople.R
import kotlinx.android.synthetic.main.activity_job_ranking.*

class JobRankingActivity : AppCompatActivity(), JobRankingFragment.ConfigurationListener {

    companion object Launcher {

        fun createIntent(
            context: Context,
            userId: String = SessionManager.getInstance().getCurrentUserId(context)
        ): Intent {
            return Intent(context, JobRankingActivity::class.java)
                .putExtra("userId", userId)
        }

        fun launch(fragment: Fragment, userId: String) {
            fragment.activity?.let {
                IntentHelper.startActivity(
                    it,
                    JobRankingActivity::class.java,
                    arrayOf("userId" to userId)
                )
            }
        }
    }

    // The !! throws if the extra is missing; both launch helpers put it under "userId".
    private val userId by lazy { intent.getStringExtra("userId")!! }
    private fun findRankingFragment() =
        supportFragmentManager.findFragmentByTag("fragment") as? JobRankingFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_ranking)
        setupToolbar()
        showRankingFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        findRankingFragment()?.setConfigurationListener(null)
    }

    override fun onResume() {
        super.onResume()
        findRankingFragment()?.setConfigurationListener(this)
    }

    // A null country becomes an empty string in the title template rather than the text null.
    override fun onConfigurationChanged(configuration: JobRankingConfiguration) {
        supportActionBar?.apply {
            title = getString(
                R.string.job_ranking_action_bar_title_template,
                configuration.address.country ?: "",
                configuration.job.name
            )
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The title stays blank until the fragment reports its first configuration.
        supportActionBar?.title = ""
    }

    private fun showRankingFragment() {
        // A fragment restored after recreation keeps its state, so a new one is not created over
        // it.
        if (findRankingFragment() != null) {
            return
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.jobRankingFrameLayout, JobRankingFragment.Factory.newInstance(userId, false), "fragment")
            .commit()
    }
}
