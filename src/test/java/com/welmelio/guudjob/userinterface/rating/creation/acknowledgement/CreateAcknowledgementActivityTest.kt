/*
 * Covers sending an acknowledgement to one colleague and editing one from its detail, building
 * each screen from the intent the previous one recorded. The first test goes from the router to
 * the create form, then signs in a second time to read the receiver's list. The second test starts
 * at the home screen's recognition timeline, where detail opens a row's detail screen and send
 * submits, confirms and waits for the form to close. Both tests read results through the Backend
 * rule's recorded requests and the views' texts.
 */
package com.welmelio.guudjob.userinterface.rating.creation.acknowledgement

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.dialog2.ConfirmDialogFragment
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import com.welmelio.guudjob.userinterface.rating.detail.acknowledgement.AcknowledgementDetailActivity
import com.welmelio.guudjob.userinterface.rating.list.received.acknowledgement.ReceivedAcknowledgementsActivity
import com.welmelio.guudjob.userinterface.rating.router.CreateAcknowledgementRouterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.openHome
import testsupport.openSideMenuItem
import testsupport.rowShowing
import testsupport.signIn
import testsupport.startedScreen
import testsupport.texts

/**
 * Acknowledge a colleague on screen: the router asks the stand-in whether the colleague
 * may be acknowledged and opens CreateAcknowledgementActivity; what is sent there shows in the
 * colleague's received acknowledgements. Its sender opens its detail from the recognition timeline
 * and edits it there (EditAcknowledgementActivity, v1 PATCH internal_recognitions/{id}), and the
 * detail shows the edit.
 */
@RunWith(RobolectricTestRunner::class)
// Its own sandbox, as the home screen needs (see HomeActivityTest).
@Config(instrumentedPackages = ["home"])
class CreateAcknowledgementActivityTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun anAcknowledgementShowsInTheColleaguesReceivedList() {
        signIn(BRUNO, BRUNO_PASSWORD)
        val router = Robolectric.buildActivity(
            CreateAcknowledgementRouterActivity::class.java,
            Intent(app, CreateAcknowledgementRouterActivity::class.java).putExtra("profileId", CARLA_PROFILE)
        ).setup().get()
        // The router finishes once it has started the create screen, and that start is read from
        // the application's shadow.
        idleMainLooperUntil { router.isFinishing }
        val next = shadowOf(app).nextStartedActivity
        assertEquals(CreateAcknowledgementActivity::class.java.name, next.component!!.className)

        val activity = Robolectric.buildActivity(CreateAcknowledgementActivity::class.java, next).setup().get()
        idleMainLooperUntil { activity.findViewById<TextView>(R.id.ackProfileName)?.text?.isNotEmpty() == true }
        // Spinner positions are set directly; the form needs its profile name loaded first, hence
        // the wait before this.
        activity.findViewById<Spinner>(R.id.ackReason).setSelection(3)
        activity.findViewById<Spinner>(R.id.ackRole).setSelection(1)
        activity.findViewById<EditText>(R.id.ackComment).setText(COMMENT)
        send(activity)
        // The exact entry also proves that the server answered 201.
        assertTrue(backend.server.requests().contains("POST /api/v3/internal_recognitions -> 201"))

        // Signing in as CARLA switches the session, so the list below is loaded as the receiver.
        signIn(CARLA, CARLA_PASSWORD)
        val list = Robolectric.buildActivity(
            ReceivedAcknowledgementsActivity::class.java,
            Intent(app, ReceivedAcknowledgementsActivity::class.java).putExtra("profileId", CARLA_USER)
        ).setup().get()
        idleMainLooperUntil { list.findViewById<View>(R.id.ratingsView)?.visibility == View.VISIBLE }
        // A RecyclerView makes its rows only when measured and laid out, so the list is laid out
        // at 1080 by 5000 before its texts are read.
        val shown = list.findViewById<View>(R.id.ratingsView).run {
            measure(0, 0)
            layout(0, 0, 1080, 5000)
            texts()
        }
        assertTrue(shown.toString(), shown.any { it.contains(COMMENT) })
        // The list also holds an earlier acknowledgement, so both the new row and the existing one
        // must show.
        assertTrue(shown.toString(), shown.any { it.contains("The demo went great") })
    }

    @Test
    fun theSenderEditsAnAcknowledgementFromItsDetail() {
        val home = openHome(BRUNO, BRUNO_PASSWORD)
        // Opens the acknowledgements item of the home screen's side menu and returns the timeline
        // fragment it shows.
        val timeline = home.openSideMenuItem(R.id.side_menu_content_acknowledgements)
        val detail = detail(home, timeline)
        shadowOf(detail).clickMenuItem(R.id.action_edit)
        val editIntent = shadowOf(detail).nextStartedActivity
        assertEquals(EditAcknowledgementActivity::class.java.name, editIntent.component!!.className)

        val edit = Robolectric.buildActivity(EditAcknowledgementActivity::class.java, editIntent).setup().get()
        idleMainLooperUntil { edit.findViewById<EditText>(R.id.ackComment)?.text?.isNotEmpty() == true }
        edit.findViewById<EditText>(R.id.ackComment).setText(EDITED)
        // Idles the looper after the new text so that anything the edit posts runs before the form
        // is sent.
        ShadowLooper.idleMainLooper()
        send(edit)
        // send waits only for the screen to close, so the PATCH's 200 answer is awaited separately
        // before the detail is read again.
        idleMainLooperUntil { backend.server.requests().contains("PATCH /api/v1/internal_recognitions/a1 -> 200") }

        // A freshly built detail must show the new comment, which the detail wraps in double
        // quotes.
        assertEquals("\"$EDITED\"", detail(home, timeline).findViewById<TextView>(R.id.rating_detail_comment).text.toString())
    }

    /** The detail that the row of the acknowledgement a1 on the recognition [timeline] opens. */
    private fun detail(home: HomeActivity, timeline: Fragment): AcknowledgementDetailActivity {
        // The row is found by its text and clicked, and the intent for the detail screen is then
        // taken from home.
        rowShowing("Thanks for the release weekend") { timeline.view?.findViewById(R.id.recognitionsRecycler) }.performClick()
        val intent = startedScreen(home, AcknowledgementDetailActivity::class.java)
        val activity = Robolectric.buildActivity(AcknowledgementDetailActivity::class.java, intent).setup().get()
        // Returns only once the detail's comment has loaded.
        idleMainLooperUntil { activity.findViewById<TextView>(R.id.rating_detail_comment)?.text?.isNotEmpty() == true }
        return activity
    }

    /** Sends the form that [activity] shows, confirms it and waits for the screen to close. */
    private fun send(activity: AppCompatActivity) {
        activity.findViewById<Button>(R.id.ackSend).performClick()
        ShadowLooper.idleMainLooper()
        // single throws unless exactly one fragment of the activity holds the confirmation child,
        // so a missing or doubled dialog fails here.
        val form = activity.supportFragmentManager.fragments.single { it.childFragmentManager.findFragmentByTag("confirmation") != null }
        val confirmation = form.childFragmentManager.findFragmentByTag("confirmation") as ConfirmDialogFragment
        (confirmation.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Closing the screen is the sign that the confirmed send has been handled.
        idleMainLooperUntil { activity.isFinishing }
    }

    private companion object {
        const val BRUNO = "bruno.costa@acme-iberia.example"
        const val BRUNO_PASSWORD = "bruno-pass-2"
        const val CARLA = "carla.ruiz@acme-iberia.example"
        const val CARLA_PASSWORD = "carla-pass-3"
        const val CARLA_PROFILE = "p3"
        const val CARLA_USER = "u3"
        const val COMMENT = "Thanks for covering the client calls"
        const val EDITED = "Thanks for the long release weekend"
    }
}
