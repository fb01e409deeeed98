/*
 * Drives EditUserActivity and the screens it launches against the Backend rule's server, whose
 * request log reads as "METHOD path -> status" strings. Each test stores the signed-in user's id
 * in SessionManager before any screen is built. Robolectric never runs a screen started for a
 * result on its own. So next() builds each such screen from the recorded intent, and
 * returnResult() hands its finish back to the caller. A flow across several screens is replayed
 * one hop at a time, in the order the app takes it.
 */
package com.welmelio.guudjob.userinterface.user.edit

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.qpeople.R
import com.theartofdev.edmodo.cropper.CropImageActivity
import androidx.lifecycle.ViewModelProviders
import com.welmelio.guudjob.android.architecture.viewModels.EditUserInfoViewModel
import com.welmelio.guudjob.userinterface.activities.ChoosePictureActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import com.welmelio.guudjob.userinterface.user.edit.picture.EditPictureActivity
import com.welmelio.guudjob.userinterface.user.edit.profession.freelance.EditFreelanceProfessionActivity
import com.welmelio.guudjob.userinterface.user.edit.profession.toEmployee.ToEmployeeProfessionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import session.SessionManager
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn
import testsupport.viewWithText

/**
 * Editing one's profile on EditUserActivity: a field typed and saved is sent to the
 * stand-in (PUT v3 users/{id}) and shows when the screen is opened again; the save then opens
 * one's profile; a blank first name is refused before anything is sent. A new picture goes through EditPictureActivity, ChoosePictureActivity (camera and
 * cropper stand-ins) and is uploaded as the avatar. One's own job (no company) shows with its place,
 * and its button opens its editor, which offers the move to a company.
 */
@RunWith(RobolectricTestRunner::class)
class EditUserActivityTest {

    /**
     * As a JUnit rule it wraps every test, and the assertions inspect its server's request list.
     */
    @get:Rule
    val backend = Backend()

    /**
     * The application context, used for SessionManager and for string resources.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds the screen through its whole lifecycle, then waits until the first-name field holds
     * text, meaning the loaded user has reached the form; reading fields any earlier would see
     * them empty.
     */
    private fun open(): EditUserActivity {
        val activity = Robolectric.buildActivity(EditUserActivity::class.java).setup().get()
        idleMainLooperUntil { activity.findViewById<EditText>(R.id.editUserFirstNameEditText).text.isNotEmpty() }
        return activity
    }

    private fun surname(activity: EditUserActivity) = activity.findViewById<EditText>(R.id.editUserSurnameEditText)

    @Test
    fun anEditedSurnameIsSavedAndReadBack() {
        // The id returned by signIn goes into the session before open() builds the screen.
        SessionManager.getInstance().setUserId(app, signIn("ana.garcia@acme-iberia.example", "ana-pass-1").userId)
        val activity = open()
        // The stored surname is on screen, so the edit below replaces loaded data rather than
        // filling an empty form.
        assertEquals("García", surname(activity).text.toString())

        surname(activity).setText("García Pérez")
        // The accept menu item starts the save: first comes the PUT for this user's id, and only
        // after it the next screen, so the two waits run in that order.
        shadowOf(activity).clickMenuItem(R.id.action_accept)
        idleMainLooperUntil { backend.server.requests().contains("PUT /api/v3/users/u1 -> 200") }
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity on the
        // following line can still take it and check its target.
        idleMainLooperUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(UserDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // A new activity loads again from the server, so the new surname showing there proves it
        // was stored and not just kept in the old view.
        assertEquals("García Pérez", surname(open()).text.toString())
    }

    @Test
    fun aBlankFirstNameIsRefusedBeforeAnythingIsSent() {
        SessionManager.getInstance().setUserId(app, signIn("ana.garcia@acme-iberia.example", "ana-pass-1").userId)
        val activity = open()

        // Spaces only count as blank. The error text, the absent PUT and the absent started screen
        // are all checked straight after the click, with no looper idling.
        activity.findViewById<EditText>(R.id.editUserFirstNameEditText).setText("  ")
        shadowOf(activity).clickMenuItem(R.id.action_accept)

        assertEquals(app.getString(R.string.missing_field_error),
                activity.findViewById<TextInputLayout>(R.id.first_name_container).error?.toString())
        assertFalse(backend.server.requests().any { it.startsWith("PUT ") })
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aNewPictureFromTheCameraIsUploaded() {
        SessionManager.getInstance().setUserId(app, signIn("bruno.costa@acme-iberia.example", "bruno-pass-2").userId)
        // Camera and media-read permissions are granted up front for the camera path the test
        // takes.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO)
        val edit = open()

        // The fab starts EditPictureActivity for a result, and next() builds it from that intent.
        edit.findViewById<View>(R.id.fab).performClick()
        val editPicture = next(edit, EditPictureActivity::class.java)
        // The picture dialog: its first option is the camera.
        idleMainLooperUntil { ShadowDialog.getLatestDialog() is MaterialDialog }
        // The dialog's list is a RecyclerView that no window has laid out. Measuring it 1000 wide
        // and up to 2000 tall, then laying it out, makes it create view holders; without this,
        // findViewHolderForAdapterPosition(0) returns null.
        val options = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()
        options.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        options.layout(0, 0, 1000, 2000)
        options.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val choose = next(editPicture, ChoosePictureActivity::class.java)

        // The chooser asked for ACTION_IMAGE_CAPTURE, and is answered with a 40×30 bitmap under
        // "data", the extra a camera thumbnail comes in. The results then unwind from the cropper
        // to the chooser to the picture screen to the profile editor.
        val camera = shadowOf(choose).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        shadowOf(choose).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))
        returnResult(choose, next(choose, CropImageActivity::class.java))
        returnResult(editPicture, choose)
        // The picture screen finishes some time after getting the chooser's result, so the test
        // waits for it; returnResult would otherwise fail its isFinishing check.
        idleMainLooperUntil { editPicture.isFinishing }
        returnResult(edit, editPicture)

        assertTrue(backend.server.requests().contains("PUT /api/v3/users/u2 -> 200"))
        // ViewModelProviders.of(edit) returns the instance the activity already holds, so its user
        // data shows what the screen received after the upload.
        val viewModel = ViewModelProviders.of(edit).get(EditUserInfoViewModel::class.java)
        idleMainLooperUntil { viewModel.userLiveData.value?.data?.picture != null }
        assertTrue(viewModel.userLiveData.value!!.data!!.picture!!.contains("/avatars/u2-"))
    }

    @Test
    fun aJobOfOnesOwnOpensItsEditorAndTheMoveToACompany() {
        SessionManager.getInstance().setUserId(app, signIn("felix.moreno@mail.example", "felix-pass-6").userId)
        val edit = open()
        // The job container turns visible only once the user's job has loaded, and its text must
        // include the job's city.
        idleMainLooperUntil { edit.findViewById<View>(R.id.info_job_container).visibility == View.VISIBLE }
        assertTrue(edit.findViewById<TextView>(R.id.job_info).text.contains("Sevilla"))

        // The button is found by its text; each next() call asserts the class of the screen that
        // was started, which is what this test checks.
        edit.viewWithText(R.string.edit_user_edit_profession).performClick()
        val freelance = next(edit, EditFreelanceProfessionActivity::class.java)
        freelance.findViewById<View>(R.id.toEmployeeButton).performClick()
        next(freelance, ToEmployeeProfessionActivity::class.java)
    }

    /** Runs the screen that [from] started for its result. */
    private fun <T : Activity> next(from: Activity, screen: Class<T>): T {
        // Waits for a start-for-result, takes it off the queue and checks its target class, then
        // builds that activity from the same intent so it receives the extras the app put in.
        idleMainLooperUntil { shadowOf(from).peekNextStartedActivityForResult() != null }
        val started = shadowOf(from).nextStartedActivityForResult
        assertEquals(screen.name, started.intent.component!!.className)
        return Robolectric.buildActivity(screen, started.intent).setup().get()
    }

    /** Hands the result that [screen] finished with back to [from], which started it. */
    private fun returnResult(from: Activity, screen: Activity) {
        // The screen must already be finishing. Its recorded result code and data reach from's
        // onActivityResult, tied to the intent that started it.
        assertTrue(screen.isFinishing)
        shadowOf(from).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }
}
