/*
 * Asks the user to confirm leaving their company, then runs a LeaveCompanyFragment dialog for the
 * profile id from the launching intent. Yes shows the fragment; no, or dismissing the alert,
 * finishes with RESULT_CANCELED. The fragment's listener turns error, cancel and success into
 * RESULT_FIRST_USER, RESULT_CANCELED and RESULT_OK, then finishes. onCreate reattaches the
 * listener to a fragment found under the tag and skips the confirmation in that case.
 */
package com.welmelio.guudjob.userinterface.user.edit.profession.employee.leaveCompany

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.guudjob.qpeople.R
import company.leave.LeaveCompanyFragment
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivityForResult

class LeaveCompanyCoordinatorActivity : AppCompatActivity() {
    companion object {
        private const val PROFILE_ID = "profileId"

        private const val LEAVE_COMPANY_FRAGMENT_TAG = "leaveCompanyFragment"

        /**
         * The caller reads the outcome under requestCode: RESULT_OK, RESULT_CANCELED or
         * RESULT_FIRST_USER.
         */
        fun start(
            activity: AppCompatActivity,
            requestCode: Int,
            profileId: String
        ) {
            activity.startActivityForResult<LeaveCompanyCoordinatorActivity>(
                requestCode,
                PROFILE_ID to profileId
            )
        }
    }

    /**
     * Throws on first use if the intent has no profileId extra.
     */
    private val profileIdLazy = lazy { intent.getStringExtra(PROFILE_ID)!! }

    // Forwards the fragment's outcome to this activity's result
    private val listenerLazy = lazy {
        object : LeaveCompanyFragment.Listener {
            override fun onError() {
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

    private fun createLeaveCompanyFragment(): LeaveCompanyFragment {
        val fragment = LeaveCompanyFragment.newInstance(profileId)
        fragment.setListener(listener)
        return fragment
    }

    private fun findLeaveCompanyFragment(): LeaveCompanyFragment? {
        return supportFragmentManager.findFragmentByTag(LEAVE_COMPANY_FRAGMENT_TAG)
                as? LeaveCompanyFragment
    }

    /**
     * Must stay below the lazies they delegate to, since initializers run in declaration order.
     */
    private val listener by listenerLazy
    private val profileId by profileIdLazy

    private fun showLeaveCompanyFragment() {
        // Skips a second dialog when one is already shown under this tag.
        if (findLeaveCompanyFragment() != null) {
            return
        }

        val fragment = createLeaveCompanyFragment()
        fragment.show(supportFragmentManager, LEAVE_COMPANY_FRAGMENT_TAG)
    }

    private fun finishCancelled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun finishDone() {
        // Separates an error from a user cancel for the caller.
        setResult(Activity.RESULT_FIRST_USER)
        finish()
    }

    private fun finishSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun showConfirmDialog() {
        alert {
            titleResource = R.string.leave_company_confirmation_title
            messageResource = R.string.leave_company_confirmation_message

            positiveButton(android.R.string.yes) {
                // The activity stays open; it finishes only when the fragment calls the listener.
                showLeaveCompanyFragment()
            }
            negativeButton(android.R.string.no) {
                finishCancelled()
            }

            // Back press or tapping outside counts the same as answering no.
            onCancelled {
                finishCancelled()
            }
        }
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fragment = findLeaveCompanyFragment()
        // Without this, a fragment found here would report to no listener, and the activity would
        // never finish.
        fragment?.setListener(listener)

        // Runs on every creation, including recreation, unless a restored fragment exists.
        if (fragment == null) {
            showConfirmDialog()
        }
    }
}
