package survey

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.rating.survey.InternalSurveyActivity
import com.welmelio.guudjob.userinterface.rating.survey.InternalSurveySummaryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testsupport.Backend
import testsupport.chooseProfileAction
import testsupport.idleMainLooperUntil
import testsupport.surveyButtonsShown
import testsupport.texts
import testsupport.viewWithText

/**
 * The internal service survey on its screens, against the back-end stand-in: a colleague's profile
 * offers the company's seeded internal service survey, which opens on its block, the answers show
 * on the summary with the colleague's name, and the summary's submit sends them, which the
 * stand-in keeps for that profile.
 */
@RunWith(RobolectricTestRunner::class)
// A tall screen: the survey screen's placeholder layout stacks its views in one column.
@Config(qualifiers = "h1200dp")
class InternalSurveyJobTest {

    @get:Rule
    val backend = Backend()

    @Test
    fun aColleaguesServiceIsAnsweredSummarisedAndSent() {
        val intent = chooseProfileAction("ana.garcia@acme-iberia.example", "ana-pass-1", "u2", R.string.user_detail_header_survey)
        assertEquals(InternalSurveyActivity::class.java.name, intent.component!!.className)
        assertEquals("p2", intent.getStringExtra("profileId"))
        val survey = Robolectric.buildActivity(InternalSurveyActivity::class.java, intent).setup().get()
        val questions = survey.findViewById<RecyclerView>(R.id.questionsList)
        idleMainLooperUntil { questions.childCount == 2 }
        assertEquals("Service from a colleague", survey.findViewById<TextView>(R.id.tvSurveyName).text.toString())
        assertEquals(listOf(R.id.btnExit, R.id.btnNext), survey.surveyButtonsShown())

        questions.getChildAt(0).findViewById<EditText>(R.id.edtOpenQuestionResponse).setText("The release build")
        (questions.getChildAt(1).findViewById<ViewGroup>(R.id.questionOptionsContainer).getChildAt(0) as RadioButton).isChecked = true
        survey.findViewById<View>(R.id.btnNext).performClick()

        val started = shadowOf(survey).nextStartedActivityForResult
        assertEquals(InternalSurveySummaryActivity::class.java.name, started.intent.component!!.className)
        val summary = Robolectric.buildActivity(InternalSurveySummaryActivity::class.java, started.intent).setup().get()
        val header = summary.findViewById<TextView>(R.id.summaryHeader)
        idleMainLooperUntil { header.text.contains("Bruno") }
        val shown = summary.findViewById<View>(R.id.answersList).texts()
        assertTrue(shown.toString(), "The release build" in shown && "Yes" in shown)

        summary.viewWithText(R.string.questions_send).performClick()
        assertTrue(summary.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(summary).resultCode)
        // A send that fails leaves the survey open; Next and the summary's submit send it again.
        backend.whileDown {
            shadowOf(survey).receiveResult(started.intent, Activity.RESULT_OK, null)
            idleMainLooperUntil { ShadowToast.getTextOfLatestToast() == survey.getString(R.string.popup_text_network_error) }
        }
        survey.findViewById<View>(R.id.btnNext).performClick()
        val again = shadowOf(survey).nextStartedActivityForResult
        assertEquals(InternalSurveySummaryActivity::class.java.name, again.intent.component!!.className)
        shadowOf(survey).receiveResult(again.intent, Activity.RESULT_OK, null)
        idleMainLooperUntil { survey.isFinishing }
        assertEquals(listOf("POST /api/v1/internal_service_surveys/is1/internal_service_answers/create_multiple -> 201"),
                backend.server.requests().filter { it.contains("internal_service_answers") })
    }
}
