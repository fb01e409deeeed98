/*
 * Drives one push survey from start to finish through real screens on Robolectric. Sign-in and
 * home come from the test-support helpers. Each screen the app starts is read from the starting
 * activity's shadow and then built by hand. Every wait goes through idleMainLooperUntil, because
 * server answers reach the main thread asynchronously. The Backend rule gives each test a fresh
 * server, so the survey starts unanswered and the request log holds only this test's calls.
 */
package survey

import android.app.Activity
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.recognition.ui.PushSurveysFragment
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyResultsActivity
import com.welmelio.guudjob.userinterface.rating.push.PushSurveyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.openHome
import testsupport.openSideMenuItem
import testsupport.startedScreen
import testsupport.surveyButtonsShown

/**
 * Push surveys on their screens, against the back-end stand-in: the side menu's surveys item opens
 * the push-survey list, which shows the seeded survey and opens it; the survey screen refuses Next while a required question is unanswered
 * (the block's validator, nothing is sent), then sends the answers, which the stand-in keeps and
 * scores: the results screen shows the score against the target, and the list, reloaded on
 * return, no longer offers the survey.
 */
@RunWith(RobolectricTestRunner::class)
// A tall screen: the survey screen's placeholder layout stacks its views in one column.
// Its own sandbox, as the home screen needs (see HomeActivityTest).
@Config(qualifiers = "h1200dp", instrumentedPackages = ["home"])
class PushSurveyJobTest {

    /**
     * Starts the server before the test method and stops it after, so every run begins from the
     * same seeded data.
     */
    @get:Rule
    val backend = Backend()

    @Test
    fun aSeededPushSurveyIsAnsweredOnce() {
        val host = openHome("ana.garcia@acme-iberia.example", "ana-pass-1")
        // The cast holds only while this side-menu item's timeline is the push-survey list
        // fragment; any other fragment fails here with ClassCastException.
        val fragment = host.openSideMenuItem(R.id.side_menu_content_pending_surveys) as PushSurveysFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The list fills only after the available-surveys request answers. Exactly one row means
        // only the seeded survey is offered.
        idleMainLooperUntil { list.childCount == 1 }
        assertEquals("Office move", list.getChildAt(0).findViewById<TextView>(R.id.timelineItemHeaderMessage).text.toString())

        list.getChildAt(0).performClick()
        // The click only records an intent under Robolectric. startedScreen pulls that intent, and
        // the survey is built from it, so the survey gets the extras the list passed.
        val started = startedScreen(host, PushSurveyActivity::class.java)
        val survey = Robolectric.buildActivity(PushSurveyActivity::class.java, started).setup().get()
        val questions = survey.findViewById<RecyclerView>(R.id.questionsList)
        idleMainLooperUntil { questions.childCount == 2 }
        // With two questions shown and none answered, only the exit icon and Next are visible. The
        // submit and close buttons of the shared layout stay hidden.
        assertEquals(listOf(R.id.ibtnExit, R.id.btnNext), survey.surveyButtonsShown())

        // Next is pressed with the required first question empty. Any answer sent at this point
        // would show up as a second entry in the push_answers check below.
        survey.findViewById<View>(R.id.btnNext).performClick()
        assertNotNull(ShadowDialog.getLatestDialog())
        assertFalse(survey.isFinishing)

        // Answers both questions: text for the open one and the second option of the choice. The
        // score checked on the results screen depends on these answers.
        questions.getChildAt(0).findViewById<EditText>(R.id.edtOpenQuestionResponse).setText("Bike racks")
        val options = questions.getChildAt(1).findViewById<android.view.ViewGroup>(R.id.questionOptionsContainer)
        (options.getChildAt(1) as RadioButton).isChecked = true
        survey.findViewById<View>(R.id.btnNext).performClick()
        // The screen finishes only after the answers are accepted. By then the log should hold
        // exactly one push_answers call, answered with 201.
        idleMainLooperUntil { survey.isFinishing }
        assertEquals(listOf("POST /api/v1/blocks/31/push_answers -> 201"),
                backend.server.requests().filter { it.contains("push_answers") })
        // The results screen is started by the survey screen, not by home, so its intent comes
        // from the survey's shadow.
        val results = startedScreen(survey, PerformanceSurveyResultsActivity::class.java)
        val shown = Robolectric.buildActivity(PerformanceSurveyResultsActivity::class.java, results).setup().get()
        assertEquals("50%/75%", shown.findViewById<TextView>(R.id.completedTextView).text.toString())

        // Hands home a RESULT_OK for the survey's request, as the finished survey screen would.
        // The second availables request waited for below comes from this.
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, null)
        // Counts two availables requests: the first load and the reload. Waiting on the count
        // keeps the list from being read before the reload has answered.
        idleMainLooperUntil { backend.server.requests().count { it.startsWith("GET /api/v3/push_surveys/availables") } == 2 }
        // isShown alone is not enough here: the empty text must also be laid out with a height.
        idleMainLooperUntil { fragment.requireView().findViewById<View>(R.id.emptyText).run { isShown && height > 0 } }
        // Checks the adapter's data rather than the laid-out rows. Zero items means the answered
        // survey is no longer offered.
        assertEquals(0, list.adapter!!.itemCount)
    }
}
