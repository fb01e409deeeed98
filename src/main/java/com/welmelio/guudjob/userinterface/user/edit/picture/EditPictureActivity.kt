/*
 * Runs a pick-then-upload flow. On a fresh start it opens the picture options at once. The chosen
 * file path comes back in onActivityResult and is sent through RestServices as a multipart user
 * update. The uploading flag, changed only through setUploading, shows progress, disables the
 * choose button and blocks another chooser while a request runs. Success finishes with RESULT_OK;
 * errors the user can retry show a toast and allow choosing again, while session problems go to
 * the shared authentication handling.
 */
package com.welmelio.guudjob.userinterface.user.edit.picture

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.common.ActivityNavigator
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import com.welmelio.guudjob.android.restV1.multipart.EditUserInfoMultipartFactory
import com.welmelio.guudjob.userinterface.activities.ChoosePictureActivity

/**
 * Changes the user's picture: the picture is chosen (camera or gallery, then cropped) in
 * ChoosePictureActivity and uploaded as the new avatar; RESULT_OK tells the caller to reload.
 */
class EditPictureActivity : AppCompatActivity() {

    companion object launcher {
        private const val CHOOSE_PICTURE_REQUEST_CODE = 1

        fun start(activity: AppCompatActivity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, EditPictureActivity::class.java), requestCode)
        }
    }

    private var uploading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_picture)
        findViewById<View>(R.id.choosePictureButton).setOnClickListener { choosePicture() }
        // Opened automatically only on first creation, so a recreated screen does not open a
        // second chooser.
        if (savedInstanceState == null) choosePicture()
    }

    private fun choosePicture() {
        // Skipped while an upload runs, so a second picture cannot be sent before the first
        // request answers.
        if (!uploading) ChoosePictureActivity.showImageOptions(this, CHOOSE_PICTURE_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves the screen open, with its button available to try again.
        if (requestCode != CHOOSE_PICTURE_REQUEST_CODE || resultCode != RESULT_OK) return
        // The chosen file's absolute path arrives in this extra; without it nothing is uploaded.
        val path = data?.getStringExtra("picture_absolute_path") ?: return
        upload(path)
    }

    private fun upload(path: String) {
        // Set before the request, so the progress shows and picks are refused until a callback
        // answers.
        setUploading(true)
        RestServices.getInstance().updateUser(EditUserInfoMultipartFactory.createForUpdatePicture(path), object : ISuccessInterface {
            override fun onSuccess() {
                // The caller started this screen for a result and reads RESULT_OK as the signal to
                // reload.
                setResult(RESULT_OK)
                finish()
            }

            override fun onAuthenticationFailure() {
                // Authentication, ban, deleted-user and mail-confirmation cases all go to the same
                // handler instead of a toast, and uploading stays set.
                ActivityNavigator.handleAuthenticationFailure(this@EditPictureActivity)
            }

            // Forbidden, unknown and blocked failures share the generic message; only the network
            // failure has its own text.
            override fun onForbiddenFailure() = showError(R.string.popup_text_generic_error)

            override fun onNetworkFailure() = showError(R.string.popup_text_network_error)

            override fun onUnknownFailure(e: Exception?) = showError(R.string.popup_text_generic_error)

            override fun onUserBanned() {
                ActivityNavigator.handleAuthenticationFailure(this@EditPictureActivity)
            }

            override fun onUserBlocked() = showError(R.string.popup_text_generic_error)

            override fun onUserNoLongerExists() {
                ActivityNavigator.handleAuthenticationFailure(this@EditPictureActivity)
            }

            // The user id, email and tokens passed with this case are not used here.
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                ActivityNavigator.handleAuthenticationFailure(this@EditPictureActivity)
            }
        })
    }

    private fun showError(messageResId: Int) {
        // Uploading is cleared first, so the user can pick again after the message.
        setUploading(false)
        Toast.makeText(this, messageResId, Toast.LENGTH_LONG).show()
    }

    /**
     * Keeps the flag, the progress view and the button in step.
     */
    private fun setUploading(uploading: Boolean) {
        this.uploading = uploading
        findViewById<View>(R.id.progressView).visibility = if (uploading) View.VISIBLE else View.GONE
        findViewById<View>(R.id.choosePictureButton).isEnabled = !uploading
    }
}
