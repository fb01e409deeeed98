/*
 * Fills the internal invitation form step by step. The activity is started for a colleague's user
 * id, and the test waits for the question to name the colleague. Send is then pressed with no
 * rating, with a short comment and with a full one. Only the last brings up the confirmation
 * DialogFragment in the fragment's child manager; confirming it posts the invitation, and the
 * activity then starts InvitationSuccessActivity for a result, with the points and the first name.
 */
package invitation

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.common.RateItemFactory
import app.invitation.creation.CreateInternalInvitationFragment
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.invitation.creation.CreateInternalInvitationActivity
import com.welmelio.guudjob.userinterface.invitation.success.InvitationSuccessActivity
import com.welmelio.guudjob.userinterface.views.ratingselector.RatingSelectorWithTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn
import testsupport.texts

/**
 * Inviting a colleague on its screen, against the back-end stand-in: Ana invites Bruno on
 * CreateInternalInvitationActivity. The form is refused without a rating, then with a comment
 * shorter than the minimum, and sends nothing; a complete one is confirmed, stored by the
 * stand-in, and InvitationSuccessActivity opens with the points earned.
 */
@RunWith(RobolectricTestRunner::class)
class CreateInternalInvitationActivityTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun anInvitationIsCheckedConfirmedAndStored() {
        signIn(ANA, ANA_PASSWORD)
        // The screen reads the invitee from the userId extra.
        val intent = Intent(app, CreateInternalInvitationActivity::class.java).putExtra("userId", BRUNO_ID)
        val activity = Robolectric.buildActivity(CreateInternalInvitationActivity::class.java, intent).setup().get()
        // The question names the invitee once it has loaded, so its text shows the form is ready.
        idleMainLooperUntil { activity.findViewById<TextView>(R.id.question)?.text?.contains("Bruno") == true }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CreateInternalInvitationFragment>().single()
        val send = activity.findViewById<View>(R.id.sendButton)
        val comment = activity.findViewById<EditText>(R.id.commentInput)

        send.performClick()
        // Validation messages appear through posted work, so the looper is idled before reading
        // them.
        ShadowLooper.idleMainLooper()
        // With no rating, the rating error text appears somewhere in the window.
        assertTrue(activity.window.decorView.texts().contains(app.getString(R.string.global_rating_error_select_a_rating)))

        // A rating from ordinal 4 passes the first check, which leaves the comment as the only
        // fault.
        activity.findViewById<RatingSelectorWithTextView>(R.id.ratingSelector).value = RateItemFactory.fromOrdinal(4)
        comment.setText("Thanks")
        send.performClick()
        ShadowLooper.idleMainLooper()
        // "Thanks" has 6 characters, under the minimum of 10 that the error message is formatted
        // with.
        assertEquals(
            app.getString(R.string.create_internal_rating_comment_error, 10),
            activity.findViewById<TextInputLayout>(R.id.commentInputLayout).error.toString()
        )
        // Neither refusal opens the confirmation dialog or sends the invitation.
        assertNull(fragment.childFragmentManager.findFragmentByTag("confirmationDialog"))
        assertTrue(backend.server.requests().none { it.startsWith("POST /api/v1/internal_invitations") })

        comment.setText("Tell me how the review went")
        send.performClick()
        ShadowLooper.idleMainLooper()
        val confirmation = fragment.childFragmentManager.findFragmentByTag("confirmationDialog") as androidx.fragment.app.DialogFragment
        (confirmation.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMainLooperUntil { backend.server.requests().contains("POST /api/v1/internal_invitations -> 201") }

        var success: Intent? = null
        // Keeps the first intent started for a result as soon as it appears, since
        // nextStartedActivityForResult consumes it.
        idleMainLooperUntil { shadowOf(activity).nextStartedActivityForResult?.intent?.also { success = it } != null }
        assertEquals(InvitationSuccessActivity::class.java.name, success!!.component!!.className)
        // The server answers with 10 points, and the success screen gets them together with the
        // invitee's first name.
        assertEquals(10, success!!.getIntExtra("points", 0))
        assertEquals("Bruno", success!!.getStringExtra("name"))
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
        const val BRUNO_ID = "u2"
    }
}
