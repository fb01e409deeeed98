/*
 * Offers the two ways to change a job held at a company, each in its own coordinator screen
 * started for a result with the profile id this screen was given. An OK from either coordinator
 * closes this screen with OK as well, so the caller gets a single result whichever way was taken.
 * A cancelled coordinator leaves the user here to choose again.
 */
package com.welmelio.guudjob.userinterface.user.edit.profession.employee

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.user.edit.profession.employee.changeJob.ChangeJobCoordinatorActivity
import com.welmelio.guudjob.userinterface.user.edit.profession.employee.leaveCompany.LeaveCompanyCoordinatorActivity

/**
 * The user's job at a company: from here the job can be changed or the company left. Either
 * change done reports RESULT_OK to the caller, which reloads the profile.
 */
class EditEmployeeProfessionActivity : AppCompatActivity() {

    companion object {
        private const val PROFILE_ID = "profileId"
        private const val CHANGE_JOB_REQUEST_CODE = 1
        private const val LEAVE_COMPANY_REQUEST_CODE = 2

        /**
         * The caller gets RESULT_OK under its own requestCode only after a job change or leaving
         * succeeded; leaving by back or up gives the default cancelled result instead.
         */
        fun start(activity: AppCompatActivity, requestCode: Int, profileId: String) {
            activity.startActivityForResult(
                Intent(activity, EditEmployeeProfessionActivity::class.java).putExtra(PROFILE_ID, profileId),
                requestCode
            )
        }
    }

    /**
     * Read on the first button tap, not in onCreate; the !! throws there if the screen was started
     * without the extra, which start always supplies.
     */
    private val profileId by lazy { intent.getStringExtra(PROFILE_ID)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_employee_profession)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<View>(R.id.changeJobButton).setOnClickListener {
            ChangeJobCoordinatorActivity.start(this, CHANGE_JOB_REQUEST_CODE, profileId)
        }
        findViewById<View>(R.id.leaveCompanyButton).setOnClickListener {
            LeaveCompanyCoordinatorActivity.start(this, LEAVE_COMPANY_REQUEST_CODE, profileId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode in listOf(CHANGE_JOB_REQUEST_CODE, LEAVE_COMPANY_REQUEST_CODE)) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
