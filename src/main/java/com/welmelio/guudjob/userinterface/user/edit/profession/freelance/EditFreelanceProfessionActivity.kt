/*
 * Works from the FreelanceProfession passed in by start: its description fills the editor, its
 * location is sent back unchanged, and its profileId addresses the request. Saving goes straight
 * to RestServices, with the sending flag blocking a second save and hiding the accept item until a
 * failure clears it. The button to a company job opens ToEmployeeProfessionActivity, and an OK
 * from it is passed on to the caller.
 */
package com.welmelio.guudjob.userinterface.user.edit.profession.freelance

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.common.ActivityNavigator
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.FreelanceProfession
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import com.welmelio.guudjob.userinterface.user.edit.profession.toEmployee.ToEmployeeProfessionActivity

/**
 * The user's own job: its description can be changed, or it can become a job at a company.
 * RESULT_OK once either is saved.
 */
class EditFreelanceProfessionActivity : AppCompatActivity() {

    companion object {
        private const val PROFESSION = "profession"
        private const val TO_EMPLOYEE_REQUEST_CODE = 1

        fun start(activity: AppCompatActivity, requestCode: Int, profession: FreelanceProfession) {
            activity.startActivityForResult(
                Intent(activity, EditFreelanceProfessionActivity::class.java).putExtra(PROFESSION, profession),
                requestCode
            )
        }
    }

    /**
     * The !! throws on first use if the screen was started without the profession; the profession
     * must also carry a profileId for the next line.
     */
    private val profession by lazy { intent.getParcelableExtra<FreelanceProfession>(PROFESSION)!! }
    private val profileId by lazy { profession.profileId!! }
    /**
     * True from the start of a save until a failure; a success finishes the screen, so the flag is
     * not reset then.
     */
    private var sending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_freelance_profession)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Only on first creation, so after recreation the editor keeps what the user had typed
        // instead of the stored description.
        if (savedInstanceState == null) {
            findViewById<EditText>(R.id.descriptionEditor).setText(profession.description)
        }
        findViewById<View>(R.id.toEmployeeButton).setOnClickListener {
            ToEmployeeProfessionActivity.start(this, TO_EMPLOYEE_REQUEST_CODE, profileId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == TO_EMPLOYEE_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun save() {
        // A second tap while a request is out does nothing.
        if (sending) return
        val location = profession.location
        val description = findViewById<EditText>(R.id.descriptionEditor).text.toString()
        setSending(true)
        // Only the description comes from the screen; a profession without a location sends null
        // for all three location values.
        RestServices.getInstance().editFreelanceProfession(profileId, location?.latitude, location?.longitude,
            location?.rawAddress, description, object : ISuccessInterface {
                override fun onSuccess() {
                    setResult(RESULT_OK)
                    finish()
                }

                // Failures tied to the session hand over to handleAuthenticationFailure; the
                // others show a message and let the user try again.
                override fun onAuthenticationFailure() = ActivityNavigator.handleAuthenticationFailure(this@EditFreelanceProfessionActivity)

                override fun onForbiddenFailure() = showError(R.string.popup_text_generic_error)

                override fun onNetworkFailure() = showError(R.string.popup_text_network_error)

                override fun onUnknownFailure(e: Exception?) = showError(R.string.popup_text_generic_error)

                override fun onUserBanned() = ActivityNavigator.handleAuthenticationFailure(this@EditFreelanceProfessionActivity)

                override fun onUserBlocked() = showError(R.string.popup_text_generic_error)

                override fun onUserNoLongerExists() = ActivityNavigator.handleAuthenticationFailure(this@EditFreelanceProfessionActivity)

                override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) =
                    ActivityNavigator.handleAuthenticationFailure(this@EditFreelanceProfessionActivity)
            })
    }

    /**
     * Clearing the flag first brings the accept item back, so the save can be retried.
     */
    private fun showError(messageResId: Int) {
        setSending(false)
        Toast.makeText(this, messageResId, Toast.LENGTH_LONG).show()
    }

    /**
     * The progress view and the accept item follow the flag, the item through
     * onPrepareOptionsMenu.
     */
    private fun setSending(sending: Boolean) {
        this.sending = sending
        findViewById<View>(R.id.progressView).visibility = if (sending) View.VISIBLE else View.GONE
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.to_employee_profession, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.action_accept)?.isVisible = !sending
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        R.id.action_accept -> {
            save()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
