/*
 * Walks the three-step group acknowledgement screen: pick colleagues through the selector's
 * search, name the group, then choose a reason and a comment and send. createGroup runs those
 * steps as ANA, and timeline hosts the recognition fragment in a bare activity for whoever is
 * signed in. The tests check the recorded requests, toasts and started intents. The edit test
 * follows the group from the timeline to its detail and to EditGroupAcknowledgementActivity and
 * back. The last test checks that each step refuses to go on while its input is missing.
 */
package com.welmelio.guudjob.userinterface.rating.creation.groupAcknowledgement

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import acknowledgement2.GroupAcknowledgementSelectorFragment
import app.recognition.ui.PartnersRecognitionsFragment
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.rating.detail.acknowledgement.AcknowledgementDetailActivity
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn
import testsupport.texts
import java.util.concurrent.TimeUnit

/**
 * Group acknowledgement: the colleagues are searched and picked, the group is named, a
 * reason and comment are given, and the stand-in stores it; a public group shows on the
 * recognition timeline of a colleague outside it.
 */
@RunWith(RobolectricTestRunner::class)
class CreateGroupAcknowledgementActivityTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * RecyclerView creates no rows until it is measured and laid out. This gives it an exact width
     * of 1080 and a height of up to 5000, lays it out, and returns the same view so its texts can
     * be read at once.
     */
    private fun RecyclerView.laidOut(): RecyclerView = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, 5000)
    }

    private fun CreateGroupAcknowledgementActivity.next() {
        shadowOf(this).clickMenuItem(R.id.action_next)
        // Idles after the menu click so that whatever the click posts to the main looper has run
        // before the caller looks at the next step.
        ShadowLooper.idleMainLooper()
    }

    /** Types [query] into the selector's search and adds the first result. */
    private fun CreateGroupAcknowledgementActivity.pick(query: String) {
        val selector = supportFragmentManager.fragments.filterIsInstance<GroupAcknowledgementSelectorFragment>().single()
        // The query goes straight to the fragment's listener rather than through a search view.
        selector.onQueryTextChange(query)
        // Advances the main looper by 600 ms, so tasks the query posted with a delay of up to that
        // time run.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        idleMainLooperUntil {
            // Rows are matched ignoring case, so "bruno" finds a row that spells the name
            // capitalised.
            findViewById<RecyclerView>(R.id.profileList2).laidOut().texts().any { it.contains(query, ignoreCase = true) }
        }
        // The first row is taken as the wanted result, and its add button puts that colleague in
        // the group.
        findViewById<RecyclerView>(R.id.profileList2).getChildAt(0).findViewById<View>(R.id.addUserButton).performClick()
    }

    /** Ana acknowledges Bruno and Diego as [GROUP] through the three steps. */
    private fun createGroup(): CreateGroupAcknowledgementActivity {
        val activity = Robolectric.buildActivity(CreateGroupAcknowledgementActivity::class.java).setup().get()

        activity.pick("bruno")
        activity.pick("diego")
        activity.next()
        activity.findViewById<EditText>(R.id.acknowledge_group_name).setText(GROUP)
        activity.next()

        // The third step's reasons load after the move, so the wait is on the spinner holding more
        // than one entry.
        idleMainLooperUntil { (activity.findViewById<Spinner>(R.id.groupAckReason)?.adapter?.count ?: 0) > 1 }
        // The name typed in step two is carried to the last step.
        assertEquals(GROUP, activity.findViewById<TextView>(R.id.groupAckName).text.toString())
        activity.findViewById<Spinner>(R.id.groupAckReason).setSelection(1)
        activity.findViewById<EditText>(R.id.groupAckComment).setText("The new office move went without a hitch")
        ShadowLooper.idleMainLooper()
        activity.findViewById<Button>(R.id.groupAckSend).performClick()
        // Closing is the sign that the send was handled.
        idleMainLooperUntil { activity.isFinishing }
        return activity
    }

    /** The signed-in user's recognition timeline, once it shows [name]. */
    private fun timeline(name: String = GROUP): RecyclerView {
        // A plain AppCompatActivity hosts the fragment, and commitNow adds it at once so its list
        // can be looked up on the next line.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, PartnersRecognitionsFragment.newInstance()).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.recognitionsRecycler)
        // The list is returned only after one of its rows shows name.
        idleMainLooperUntil { list.laidOut().texts().any { it.contains(name) } }
        return list
    }

    @Test
    fun aGroupAcknowledgementIsStoredAndShownOnAColleaguesTimeline() {
        signIn(ANA, ANA_PASSWORD)
        val activity = createGroup()

        assertTrue(backend.server.requests().contains("POST /api/v1/groupal_recognitions -> 201"))
        assertEquals(app.getString(R.string.acknowledgement_sent), ShadowToast.getTextOfLatestToast())
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // The home screen is told to open on its recognition view.
        assertEquals("recognition", home.getStringExtra("EXTRA_GO_TO_SPECIFIC_VIEW"))

        // Carla is not in the group; a group sent without the private box is public to her.
        signIn(CARLA, CARLA_PASSWORD)
        // After signing in as CARLA, who is outside the group, this call returns only once the
        // group's name shows on CARLA's timeline.
        timeline()
    }

    @Test
    fun theSenderEditsTheGroupFromItsDetail() {
        signIn(ANA, ANA_PASSWORD)
        createGroup()
        val list = timeline()
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.texts().any { text -> text.contains(GROUP) } }.performClick()
        val detailIntent = shadowOf(app).nextStartedActivity
        assertEquals(AcknowledgementDetailActivity::class.java.name, detailIntent.component!!.className)

        val detail = Robolectric.buildActivity(AcknowledgementDetailActivity::class.java, detailIntent).setup().get()
        // The group's id is made by the server, so the detail's GET is matched by a pattern that
        // accepts any word characters as the id.
        idleMainLooperUntil { backend.server.requests().any { it.matches(Regex("GET /api/v1/groupal_recognitions/\\w+ -> 200")) } }
        ShadowLooper.idleMainLooper()
        shadowOf(detail).clickMenuItem(R.id.action_edit)
        val editIntent = shadowOf(detail).nextStartedActivity
        assertEquals(EditGroupAcknowledgementActivity::class.java.name, editIntent.component!!.className)

        val edit = Robolectric.buildActivity(EditGroupAcknowledgementActivity::class.java, editIntent).setup().get()
        ShadowLooper.idleMainLooper()
        // The edit screen shows the stored name in the name field.
        assertEquals(GROUP, edit.findViewById<EditText>(R.id.acknowledge_group_name).text.toString())
        edit.findViewById<EditText>(R.id.acknowledge_group_name).setText("Office heroes")
        shadowOf(edit).clickMenuItem(R.id.action_next)
        idleMainLooperUntil { (edit.findViewById<Spinner>(R.id.groupAckReason)?.adapter?.count ?: 0) > 1 }
        // No reason is picked here, yet this send goes through, unlike the refused send at the end
        // of eachStepRefusesWhatIsMissing.
        edit.findViewById<Button>(R.id.groupAckSend).performClick()
        idleMainLooperUntil { edit.isFinishing }
        assertTrue(backend.server.requests().any { it.matches(Regex("PATCH /api/v1/groupal_recognitions/\\w+ -> 200")) })
        // The timeline must then show the new name.
        timeline("Office heroes")
    }

    @Test
    fun eachStepRefusesWhatIsMissing() {
        signIn(ANA, ANA_PASSWORD)
        val activity = Robolectric.buildActivity(CreateGroupAcknowledgementActivity::class.java).setup().get()

        activity.pick("bruno")
        // With only one colleague picked, moving on is refused with the select-profiles toast.
        activity.next()
        assertEquals(app.getString(R.string.group_acknowledgement_please_select_profiles), ShadowToast.getTextOfLatestToast())

        // A second colleague lets the first next move to the name step. The second next, with the
        // name still empty, is refused.
        activity.pick("carla")
        activity.next()
        activity.next()
        assertEquals(app.getString(R.string.group_acknowledgement_submit_group_name), ShadowToast.getTextOfLatestToast())

        activity.findViewById<EditText>(R.id.acknowledge_group_name).setText(GROUP)
        activity.next()
        idleMainLooperUntil { (activity.findViewById<Spinner>(R.id.groupAckReason)?.adapter?.count ?: 0) > 1 }
        // The reason spinner is left at its first entry, so sending is refused and no POST reaches
        // the server.
        activity.findViewById<Button>(R.id.groupAckSend).performClick()
        assertEquals(app.getString(R.string.acknowledgement_reason_error), ShadowToast.getTextOfLatestToast())
        assertTrue(backend.server.requests().none { it.startsWith("POST /api/v1/groupal_recognitions") })
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
        const val CARLA = "carla.ruiz@acme-iberia.example"
        const val CARLA_PASSWORD = "carla-pass-3"
        const val GROUP = "Office movers"
    }
}
