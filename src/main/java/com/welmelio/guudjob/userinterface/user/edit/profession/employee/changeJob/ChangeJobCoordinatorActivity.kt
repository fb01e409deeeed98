/*
 * Runs a job change for the profile id passed in the launching intent. On first creation it opens
 * JobSearchActivity for a result, then shows a ChangeJobFragment dialog for that profile and the
 * picked company id. The fragment's listener turns failure, cancel and success into
 * RESULT_FIRST_USER, RESULT_CANCELED and RESULT_OK, then finishes. onCreate reattaches the
 * listener to any fragment already under the tag, so a fragment that exists after recreation
 * reports to the current activity instance.
 */
package com.welmelio.guudjob.userinterface.user.edit.profession.employee.changeJob

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.changejob.ChangeJobFragment
import com.welmelio.guudjob.userinterface.search.job.JobSearchActivity
import com.welmelio.guudjob.userinterface.search.job.JobSearchItem
import org.jetbrains.anko.startActivityForResult

class ChangeJobCoordinatorActivity : AppCompatActivity() {
    companion object {
        private const val PROFILE_ID = "profileId"

        private const val REQUEST_CHANGE_JOB_SEARCH = 1

        private const val CHANGE_JOB_FRAGMENT_TAG = "changeJobFragment"

        /**
         * The caller reads this activity's outcome in its own onActivityResult under requestCode:
         * RESULT_OK, RESULT_CANCELED or RESULT_FIRST_USER.
         */
        fun start(
            activity: AppCompatActivity,
            requestCode: Int,
            profileId: String
        ) {
            activity.startActivityForResult<ChangeJobCoordinatorActivity>(
                requestCode,
                PROFILE_ID to profileId
            )
        }
    }

    /**
     * Read on first use; throws if the intent has no profileId extra, so launch only through
     * start.
     */
    private val profileIdLazy = lazy { intent.getStringExtra(PROFILE_ID)!! }

    // Forwards the fragment's outcome to this activity's result
    private val listenerLazy = lazy {
        object : ChangeJobFragment.Listener {
            override fun onFailure() {
                finishDone()
            }

            override fun onCancel() {
                finishCancelled()
            }

            override fun onSuccess() {
                finishSuccess()
            }
        }
    }

    private fun showChangeJobFragment(newCompanyId: String) {
        // A fragment with this tag already exists, so showing another would stack a second dialog.
        if (findChangeJobFragment() != null) {
            return
        }

        val fragment = createChangeJobFragment(newCompanyId)
        fragment.show(supportFragmentManager, CHANGE_JOB_FRAGMENT_TAG)
    }

    private fun createChangeJobFragment(newCompanyId: String): ChangeJobFragment {
        val fragment = ChangeJobFragment.create(profileId, newCompanyId)
        fragment.listener = listener
        return fragment
    }

    private fun findChangeJobFragment(): ChangeJobFragment? {
        return supportFragmentManager.findFragmentByTag(CHANGE_JOB_FRAGMENT_TAG)
                as? ChangeJobFragment
    }

    /**
     * These must stay below listenerLazy and profileIdLazy: initializers run top to bottom, and
     * delegating to a not yet initialized lazy fails at construction.
     */
    private val listener by listenerLazy
    private val profileId by profileIdLazy

    private fun finishCancelled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun finishDone() {
        // Lets the caller tell a failure apart from a plain cancel.
        setResult(Activity.RESULT_FIRST_USER)
        finish()
    }

    private fun finishSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_CHANGE_JOB_SEARCH -> {
                // A back press or any other non-OK result finishes without setResult, so the
                // caller gets the default RESULT_CANCELED.
                if (resultCode != Activity.RESULT_OK) {
                    finish()
                    return
                }

                // Throws if the search returned no data or no "result" extra.
                val jobSearchItem: JobSearchItem = data!!.getParcelableExtra("result")!!
                // The item's id is what is passed on as the new company id.
                val newCompanyId = jobSearchItem.id
                showChangeJobFragment(newCompanyId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fragment = findChangeJobFragment()
        fragment?.listener = listener

        // Only on first creation; after recreation the pending search result still arrives, and
        // launching again would open a second search.
        if (savedInstanceState == null) {
            startActivityForResult<JobSearchActivity>(REQUEST_CHANGE_JOB_SEARCH)
        }
    }
}
