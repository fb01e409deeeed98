package training

import androidx.recyclerview.widget.RecyclerView
import app.survey2.QuestionAdapter
import app.training.TrainingDetailViewModel
import app.usecase.Empty
import app.usecase.SuccessResource
import app.usecase.TrainingUseCase
import com.welmelio.guudjob.android.models.BlockQuestion
import com.welmelio.guudjob.android.models.BlockQuestionOption
import com.welmelio.guudjob.android.models.BlockQuestionType
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Training
import com.welmelio.guudjob.userinterface.onboarding.TrainingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import session.SessionManager
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.openHome
import testsupport.openSideMenuItem
import testsupport.signIn
import testsupport.startedScreen
import testsupport.texts

/**
 * Trainings and surveys against the back-end stand-in: the side menu's "Keep learning" item lists
 * the trainings of the user's company, a row opens its training, and closing one records it as
 * viewed for that user only; a survey block refuses a
 * required question left unanswered and a multiple choice beyond its maximum, and takes them once
 * answered.
 */
@RunWith(RobolectricTestRunner::class)
// Its own sandbox, as the home screen needs (see HomeActivityTest).
@Config(instrumentedPackages = ["home"])
class TrainingAndSurveyJobTest {

    @get:Rule
    val backend = Backend()

    @Test
    fun aTrainingOpensAndItsCompletionIsRecorded() {
        val home = openHome(ANA, ANA_PASSWORD)
        val timeline = home.openSideMenuItem(R.id.side_menu_content_trainings)
        var list: RecyclerView? = null
        idleMainLooperUntil { list = timeline.view?.findViewById(R.id.trainingList); list?.childCount == 1 }
        assertEquals("Safety at the office", list!!.getChildAt(0).texts().first())
        list!!.getChildAt(0).performClick()
        assertEquals("t2", startedScreen(home, TrainingActivity::class.java).getStringExtra("trainingId"))

        val detail = TrainingDetailViewModel("t2")
        detail.getTraining().observeForever { }
        idleMainLooperUntil { detail.getTraining().value !is Empty }
        val training = (detail.getTraining().value as SuccessResource<*>).data as Training
        assertEquals("Safety at the office", training.name)
        assertEquals(0, training.state!!.code)

        detail.refresh()
        val completion = detail.getMutableTraining()!!
        completion.observeForever { }
        idleMainLooperUntil { completion.value !is Empty }
        assertTrue(completion.value is SuccessResource<*>)

        assertEquals(1, stateOf("t2"))
        SessionManager.getInstance().setUserId(RuntimeEnvironment.getApplication(), signIn(BRUNO, BRUNO_PASSWORD).userId)
        assertEquals(0, stateOf("t2"))
    }

    @Test
    fun aSurveyBlockRefusesMissingAndExcessAnswers() {
        val context = RuntimeEnvironment.getApplication()
        val open = question("q1", BlockQuestionType.TYPE_OPEN, required = true, multiple = false)
        val choice = question("q2", BlockQuestionType.TYPE_CLOSED, required = false, multiple = true, max = 1)
        val adapter = QuestionAdapter(listOf(open, choice))

        choice.questionResponse.contentMultiple = setOf("o1", "o2")
        assertEquals(2, adapter.collectErrors(context).size)

        open.questionResponse.content = "Every Monday"
        choice.questionResponse.contentMultiple = setOf("o1")
        assertEquals(emptyList<String>(), adapter.collectErrors(context))
    }

    private fun stateOf(id: String): Int {
        val training = TrainingUseCase().getTraining(id)
        training.observeForever { }
        idleMainLooperUntil { training.value !is Empty }
        return ((training.value as SuccessResource<*>).data as Training).state!!.code
    }

    private fun question(id: String, type: BlockQuestionType, required: Boolean, multiple: Boolean, max: Int? = null) =
        BlockQuestion(
            id, type, "Question $id", "", required, null,
            listOf(BlockQuestionOption("o1", "One", null, false), BlockQuestionOption("o2", "Two", null, false)),
            multiple, null, max, null
        )

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
        const val BRUNO = "bruno.costa@acme-iberia.example"
        const val BRUNO_PASSWORD = "bruno-pass-2"
    }
}
