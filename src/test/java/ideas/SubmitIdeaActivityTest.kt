/*
 * Walks the idea-submission screens. The communication side menu item yields a
 * CommunicationTimelineFragment whose rooms row, ideas list and submit button are watched. Picking
 * a room shows its ideas and the button, and the button starts SubmitIdeaActivity, which the test
 * builds from the started intent. The editor's result is fed back to home so the room reloads, and
 * titles reads the idea titles of the rows currently laid out.
 */
package ideas

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recognition.ui.CommunicationTimelineFragment
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.ideas.SubmitIdeaActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.openHome
import testsupport.openSideMenuItem
import testsupport.startedScreen
import testsupport.texts
import testsupport.viewWithText

/**
 * Submitting an idea on its screens, against the back-end stand-in: the rooms screen as the side menu opens it
 * shows the default room, which takes no ideas; a room picked from the rooms row that takes them
 * shows its ideas and its button, which opens the idea editor,
 * which refuses an idea without a title before sending anything, then posts the idea, which the
 * stand-in stores, and the room, reloaded on the editor's result, shows it.
 */
@RunWith(RobolectricTestRunner::class)
// A tall screen, and its own sandbox, as the home screen needs (see HomeActivityTest).
@Config(qualifiers = "h1200dp", instrumentedPackages = ["home"])
class SubmitIdeaActivityTest {

    /**
     * Answers the screens' requests and records them for posted.
     */
    @get:Rule
    val backend = Backend()

    @Test
    fun anIdeaIsPostedFromTheRoomAndShowsThere() {
        val host = openHome("ana.garcia@acme-iberia.example", "ana-pass-1")
        val room = host.openSideMenuItem(R.id.side_menu_content_communication) as CommunicationTimelineFragment
        val rooms = room.requireView().findViewById<RecyclerView>(R.id.roomsRecycler)
        val ideas = room.requireView().findViewById<RecyclerView>(R.id.internalRecognitionsRecycler)
        val submit = room.requireView().findViewById<View>(R.id.submitFab)
        // A room picked while the default room still loads is dropped, so the pick waits for its ideas.
        idleMainLooperUntil { rooms.texts().contains("Office life") && titles(ideas).isNotEmpty() && !submit.isShown }
        (0 until rooms.childCount).map { rooms.getChildAt(it) }.single { "Office life" in it.texts() }.performClick()
        // The picked room shows only Standing desks, and its submit button.
        idleMainLooperUntil { titles(ideas) == listOf("Standing desks") && submit.isShown }

        submit.performClick()
        val started = startedScreen(host, SubmitIdeaActivity::class.java)
        val editor = Robolectric.buildActivity(SubmitIdeaActivity::class.java, started).setup().get()
        // The trailing space keeps other paths that begin with /api/v2/ideas out of the list.
        fun posted() = backend.server.requests().filter { it.startsWith("POST /api/v2/ideas ") }
        editor.findViewById<EditText>(R.id.description).setText("Somewhere without calls")
        editor.viewWithText(R.string.submit_idea_publish).performClick()
        // Without a title the publish tap only shows the new_idea_missing_title toast, and no idea
        // is posted.
        assertEquals(editor.getString(R.string.new_idea_missing_title), ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), posted())

        editor.findViewById<EditText>(R.id.title).setText("Quiet room")
        editor.viewWithText(R.string.submit_idea_publish).performClick()
        idleMainLooperUntil { editor.isFinishing }
        // The editor finishes with result code 99 after posting, and that same code is handed back
        // to home below.
        assertEquals(99, shadowOf(editor).resultCode)
        // The POST is awaited separately from the editor finishing.
        idleMainLooperUntil { posted().isNotEmpty() }
        assertEquals(listOf("POST /api/v2/ideas -> 201"), posted())

        // Delivers the editor's result to home as the system would, which makes the room reload
        // and show the new idea.
        shadowOf(host).receiveResult(started, 99, null)
        idleMainLooperUntil { "Quiet room" in titles(ideas) }
    }

    /**
     * Reads only rows that are laid out, and skips rows without an idea title view.
     */
    private fun titles(list: RecyclerView) =
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.txtIdeaTitle)?.text?.toString() }
}
