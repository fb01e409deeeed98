/*
 * Drives the acknowledgement form inside a host activity. openForm adds the fragment with a
 * listener that records closing, then waits for the profile to load. send clicks the button and
 * runs queued main-thread work. The first test fills every field and confirms the dialog, then
 * checks the toast and the server's request log. The second walks the checks one failing field at
 * a time, reading each message from the latest toast or from the comment layout's error. Each test
 * signs in first, so the profile load and the send run as that account.
 */
package acknowledgement

import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.dialog2.ConfirmDialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.qpeople.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * Acknowledge a colleague: the form that CreateAcknowledgementActivity shows
 * (ProfileFragment), loaded from the stand-in, checked by AcknowledgementPresenter in order
 * (reason, role, comment), confirmed and sent. The activity itself waits for HomeActivity, which it
 * opens afterwards, so the form is hosted here in a plain activity.
 */
@RunWith(RobolectricTestRunner::class)
class AcknowledgementFragmentTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Flipped by the form's onClose, which the first test waits on to know the send has finished.
     */
    private var closed = false

    private fun openForm(profileId: String): Pair<AppCompatActivity, ProfileFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // createArguments returns the fragment itself, so the listener is attached before the
        // fragment is added and sees every callback.
        val fragment = ProfileFragment.createArguments(profileId)
        fragment.setListener(object : AcknowledgementFragment.Listener {
            override fun onNavigateToRecognition() = Unit
            override fun onClose() {
                closed = true
            }
        })
        // commitNow attaches the fragment and creates its view before returning, so the
        // findViewById calls that follow can reach its views.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // A non-empty name shows the profile has loaded; sending before that would test an empty
        // form.
        idleMainLooperUntil {
            activity.findViewById<TextView>(R.id.ackProfileName)?.text?.isNotEmpty() == true
        }
        return activity to fragment
    }

    private fun AppCompatActivity.send() {
        findViewById<Button>(R.id.ackSend).performClick()
        // Running the queued main-thread work lets the click's checks and any toast or dialog
        // finish before the test looks.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aCompleteAcknowledgementIsConfirmedAndSent() {
        signIn(CARLA, CARLA_PASSWORD)
        val (activity, fragment) = openForm(BRUNO_PROFILE)

        // Non-zero positions are picked because the second test shows the form refuses the
        // untouched position 0.
        activity.findViewById<Spinner>(R.id.ackReason).setSelection(1)
        activity.findViewById<Spinner>(R.id.ackRole).setSelection(2)
        activity.findViewById<EditText>(R.id.ackComment).setText("Thanks for the onboarding sessions")
        // Idling lets the spinners report their new selections to the form before the send.
        ShadowLooper.idleMainLooper()
        activity.send()

        // The confirmation is a dialog fragment in the form's child fragment manager, tagged
        // "confirmation"; the cast fails the test if it is missing.
        val confirmation = fragment.childFragmentManager.findFragmentByTag("confirmation") as ConfirmDialogFragment
        (confirmation.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // onClose fires only after the send, so the toast and the request log below are read once
        // it is done.
        idleMainLooperUntil { closed }

        assertEquals(app.getString(R.string.acknowledgement_sent), ShadowToast.getTextOfLatestToast())
        // The log entry includes the response status, so this checks both that the POST was made
        // and that it returned 201.
        assertTrue(backend.server.requests().contains("POST /api/v3/internal_recognitions -> 201"))
    }

    @Test
    fun theFormAsksForReasonThenRoleThenALongEnoughComment() {
        signIn(CARLA, CARLA_PASSWORD)
        val (activity, fragment) = openForm(BRUNO_PROFILE)

        activity.send()
        // With nothing picked, the reason is checked first.
        assertEquals(app.getString(R.string.acknowledgement_reason_error), ShadowToast.getTextOfLatestToast())

        activity.findViewById<Spinner>(R.id.ackReason).setSelection(1)
        ShadowLooper.idleMainLooper()
        activity.send()
        // With the reason set, the role check fails next.
        assertEquals(app.getString(R.string.acknowledgement_role_error), ShadowToast.getTextOfLatestToast())

        activity.findViewById<Spinner>(R.id.ackRole).setSelection(1)
        activity.findViewById<EditText>(R.id.ackComment).setText("Thanks")
        ShadowLooper.idleMainLooper()
        activity.send()
        // "Thanks" has six characters and the message is formatted with 10; this error appears on
        // the comment field, not as a toast.
        assertEquals(
            app.getString(R.string.acknowledgement_comment_error, 10),
            activity.findViewById<TextInputLayout>(R.id.ackCommentLayout).error.toString()
        )
        // A failed check stops before the confirmation and before any request.
        assertNull(fragment.childFragmentManager.findFragmentByTag("confirmation"))
        assertTrue(backend.server.requests().none { it.startsWith("POST /api/v3/internal_recognitions") })
    }

    private companion object {
        const val CARLA = "carla.ruiz@acme-iberia.example"
        const val CARLA_PASSWORD = "carla-pass-3"
        const val BRUNO_PROFILE = "p2"
    }
}
