/*
 * Gives an acknowledgement through AcknowledgementRepository as one user, then signs in as a
 * colleague and shows RecognitionsTimelineFragment in a Robolectric activity. The timeline hosts
 * two child fragments, one per tab. The test waits until the clients fragment has a view, then
 * idles until each fragment's RecyclerView, laid out by hand, shows the expected rows. The seeded
 * acknowledgements and client ratings, plus the one just given, must all reach the screen from the
 * Backend rule's server.
 */
package app.recognition.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.error.ErrorKind
import app.network.actions.AcknowledgementRepository
import com.google.android.material.tabs.TabLayout
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.AcknowledgementReason
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.Role
import com.welmelio.guudjob.android.models.Survey
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn
import testsupport.texts

/**
 * The recognition timeline: its colleagues tab (PartnersRecognitionsFragment) lists the
 * company's acknowledgements, one just given among them, and its clients tab
 * (InternalRecognitionsFragment) the company's client ratings, both from the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class RecognitionsTimelineFragmentTest {

    @get:Rule
    val backend = Backend()

    /**
     * A RecyclerView binds rows only after layout, so it is measured at an exact width of 1080 and
     * up to 8000 high, which leaves room for every row, before texts reads the bound views.
     */
    private fun RecyclerView.shown(): List<String> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, 8000)
        return texts()
    }

    private fun giveAcknowledgement(profileId: String, comment: String) {
        // Only reason, profile id, role and comment are filled in; the profile's other fields stay
        // null.
        val ack = Acknowledgement(reason = AcknowledgementReason("reason3", "Initiative", null, null)).apply {
            profile = Profile(profileId, null, null, null, null, null, null, null, null, null, null)
            role = Role.SAME_LEVEL
            this.comment = comment
        }
        // Set on the main looper by the success callback; a failure throws inside the callback
        // instead.
        var done = false
        AcknowledgementRepository().createAcknowledgement(ack, object : AcknowledgementRepository.CreateAcknowledgementCallback {
            override fun onAcknowledgementCreated(ackId: String, survey: Survey?, mainCompanyId: String, acksLeft: Int) {
                done = true
            }

            override fun onFailure(error0: ErrorKind) = throw AssertionError("not given: $error0")
        })
        idleMainLooperUntil { done }
    }

    @Test
    fun bothTabsShowTheStandInsRecognitions() {
        signIn(BRUNO, BRUNO_PASSWORD)
        // The acknowledgement is given before the colleague signs in, so the list must show it as
        // data already on the server.
        giveAcknowledgement(CARLA_PROFILE, JUST_GIVEN)

        signIn(ANA, ANA_PASSWORD)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val timeline = RecognitionsTimelineFragment.newInstance(true, true)
        // commitNow runs the timeline's creation at once, so the tab layout can be queried on the
        // next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, timeline).commitNow()

        assertEquals(2, activity.findViewById<TabLayout>(R.id.tab_layout).tabCount)
        // The child fragments are added later than the timeline itself, so the test waits until
        // the clients fragment has a view.
        idleMainLooperUntil {
            timeline.childFragmentManager.fragments.any { it is InternalRecognitionsFragment && it.view != null }
        }
        val partners = timeline.childFragmentManager.fragments.filterIsInstance<PartnersRecognitionsFragment>().single()
        val clients = timeline.childFragmentManager.fragments.filterIsInstance<InternalRecognitionsFragment>().single()

        // The list fills asynchronously; the wait ends only once the acknowledgement just given
        // has been bound.
        idleMainLooperUntil { partners.requireView().findViewById<RecyclerView>(R.id.recognitionsRecycler).shown().any { it.contains(JUST_GIVEN) } }
        val acknowledgements = partners.requireView().findViewById<RecyclerView>(R.id.recognitionsRecycler).shown()
        // The seeded acknowledgements must still be listed next to the new one.
        listOf("Thanks for the release weekend", "The demo went great", "Thanks for the sales app fix").forEach { seeded ->
            assert(acknowledgements.any { it.contains(seeded) }) { "$seeded not in $acknowledgements" }
        }

        // The clients list loads on its own, so it needs its own wait before its second rating is
        // checked.
        idleMainLooperUntil { clients.requireView().findViewById<RecyclerView>(R.id.recycler_homepage).shown().any { it.contains("Fixed our app in a day") } }
        assert(clients.requireView().findViewById<RecyclerView>(R.id.recycler_homepage).shown().any { it.contains("Clear offer, quick answers") })
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
        const val BRUNO = "bruno.costa@acme-iberia.example"
        const val BRUNO_PASSWORD = "bruno-pass-2"
        const val CARLA_PROFILE = "p3"
        const val JUST_GIVEN = "Thanks for the client workshop"
    }
}
