/*
 * Robolectric tests start CreateIdeaFromSharedContent with the ACTION_SEND intent that a sharing
 * app would send. With a signed-in session the test waits for the room spinner's adapter, presses
 * send and checks the intent started for SubmitIdeaActivity; with no session it checks that the
 * screen is finishing.
 */
package com.welmelio.guudjob.userinterface.ideas

import android.content.Intent
import androidx.appcompat.widget.AppCompatSpinner
import app.res2.ResourceIds
import com.guudjob.qpeople.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn
import testsupport.viewWithText

/**
 * The share target: text shared from another app goes, once a room of the stand-in is
 * picked, to the idea editor with that room and text; without a session the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class CreateIdeaFromSharedContentTest {

    @get:Rule
    val backend = Backend()

    /**
     * A plain-text share whose EXTRA_TEXT must reach the editor unchanged as "shared_text".
     */
    private val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Bike parking")

    @Test
    fun sharedTextGoesToTheEditorWithThePickedRoom() {
        signIn(ANA, ANA_PASSWORD)
        val screen = Robolectric.buildActivity(CreateIdeaFromSharedContent::class.java, share).setup().get()

        val rooms = screen.findViewById<AppCompatSpinner>(ResourceIds.roomSpinner)
        idleMainLooperUntil { rooms.adapter != null }
        // The spinner is never touched, so the room sent is the spinner's default selection, which
        // is "r1".
        screen.viewWithText(R.string.chat_writer_send).performClick()

        val editor = shadowOf(screen).nextStartedActivity
        assertEquals(SubmitIdeaActivity::class.java.name, editor.component!!.className)
        assertEquals("r1", editor.getStringExtra("room_id"))
        assertEquals("Bike parking", editor.getStringExtra("shared_text"))
    }

    @Test
    fun withoutASessionTheShareIsRefused() {
        // signIn is not called, so the session is empty when the screen starts.
        val screen = Robolectric.buildActivity(CreateIdeaFromSharedContent::class.java, share).setup().get()

        // setup() runs create through resume with no waiting afterward, so the refusal must happen
        // during those steps.
        assertTrue(screen.isFinishing)
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
    }
}
