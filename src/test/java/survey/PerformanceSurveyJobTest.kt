package survey

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceQuestionsSummaryActivity
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.Backend
import testsupport.chooseProfileAction
import testsupport.idleMainLooperUntil
import testsupport.openHome
import testsupport.openSideMenuItem
import testsupport.texts
import testsupport.viewWithText

/**
 * The performance evaluation against the back-end stand-in: a colleague whom the user evaluates in
 * the open period of the company's survey offers the evaluation on their profile; its block is
 * answered, shown on its summary with the colleague's name and sent for that period on the
 * summary's submit; the side menu's feedback item then lists it among the evaluations sent, next
 * to the one received.
 */
@RunWith(RobolectricTestRunner::class)
// A tall screen, and its own sandbox, as the home screen needs (see HomeActivityTest).
@Config(qualifiers = "h1200dp", instrumentedPackages = ["home"])
class PerformanceSurveyJobTest {

    @get:Rule
    val backend = Backend()

    @Test
    fun aColleagueIsEvaluatedFromTheProfileAndTheEvaluationListed() {
        val intent = chooseProfileAction(ANA, ANA_PASSWORD, "u2", R.string.user_detail_header_performance)
        val controller = Robolectric.buildActivity(PerformanceSurveyActivity::class.java, intent).setup()
        var survey = controller.get()
        fun answerAndGoOn(): Intent {
            var questions: RecyclerView? = null
            idleMainLooperUntil { questions = survey.findViewById(R.id.questions_recyclerView); questions?.childCount == 2 }
            questions!!.getChildAt(0).findViewById<EditText>(R.id.edtOpenQuestionResponse).setText("The roadmap")
            (questions!!.getChildAt(1).findViewById<ViewGroup>(R.id.questionOptionsContainer).getChildAt(1) as RadioButton).isChecked = true
            survey.findViewById<View>(R.id.performanceSurveyNext).performClick()
            return shadowOf(survey).nextStartedActivityForResult.intent
        }
        // Turned while the summary shows and backed out of it, the survey keeps what it loaded.
        val first = answerAndGoOn()
        survey = controller.recreate().get()
        shadowOf(survey).receiveResult(first, Activity.RESULT_CANCELED, null)

        val started = answerAndGoOn()
        assertEquals(PerformanceQuestionsSummaryActivity::class.java.name, started.component!!.className)
        val summary = Robolectric.buildActivity(PerformanceQuestionsSummaryActivity::class.java, started).setup().get()
        val header = summary.findViewById<TextView>(R.id.performance_questions_summary_header_text)
        idleMainLooperUntil { header.text.contains("Bruno Costa") }
        summary.viewWithText(R.string.questions_send).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(summary).resultCode)
        shadowOf(survey).receiveResult(started, Activity.RESULT_OK, null)
        idleMainLooperUntil { survey.isFinishing }
        assertEquals(listOf("POST /api/v3/performance_surveys/ps1/performance_answers/create_multiple -> 201"),
                backend.server.requests().filter { it.contains("performance_answers") })

        val home = openHome(ANA, ANA_PASSWORD)
        val feedback = home.openSideMenuItem(R.id.side_menu_content_feedback)
        assertTrue(home.findViewById<View>(R.id.contentLayout).isShown)
        val tabs = feedback.requireView().findViewById<ViewPager>(R.id.pager).adapter as FragmentPagerAdapter
        fun shown(tab: Int): List<String> = tabs.getItem(tab).view?.findViewById<RecyclerView>(R.id.recyclerView)?.texts().orEmpty()
        idleMainLooperUntil { shown(0).any { "Bruno Costa" in it } && shown(1).any { "Ana García" in it } }

        // A search that matches no evaluation empties the tab, which says so.
        val sent = tabs.getItem(0).requireView()
        sent.findViewById<SearchView>(R.id.searchView).setQuery("Nobody", true)
        idleMainLooperUntil { sent.findViewById<View>(R.id.emptyText).run { isShown && height > 0 } }
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
    }
}
