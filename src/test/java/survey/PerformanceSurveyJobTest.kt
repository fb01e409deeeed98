package survey

import app.survey.SurveyResultsViewModel
import app.usecase.Empty
import app.usecase.Failure
import app.usecase.PerformanceSurveyUseCase
import app.usecase.SuccessResource
import app.usecase.SurveyRepository
import com.welmelio.guudjob.android.models.BlockQuestionResponse
import com.welmelio.guudjob.android.models.BlockQuestionType
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.android.models.SurveyBlock
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * The performance evaluation against the back-end stand-in, through the classes the performance survey screen uses:
 * the profile's seeded survey and its block load, the answers of the block are sent and kept, and
 * a send without the required answer is refused by the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PerformanceSurveyJobTest {

    @get:Rule
    val backend = Backend()

    @Test
    fun aSeededSurveyIsAnsweredAndItsAnswersKept() {
        signIn(ANA, ANA_PASSWORD)

        val surveys = PerformanceSurveyUseCase().getPerformanceSurveys("p1")
        surveys.observeForever { }
        idleMainLooperUntil { surveys.value !is Empty }
        val survey = ((surveys.value as SuccessResource<*>).data as List<*>).single() as Survey
        assertEquals("ps1", survey.id)

        val block = SurveyRepository().loadSurveyBlockV1(survey.id, survey.blocks.first().id)
        block.observeForever { }
        idleMainLooperUntil { block.value !is Empty }
        val questions = ((block.value as SuccessResource<*>).data as SurveyBlock).questions!!
        assertEquals(listOf("q1", "q2"), questions.map { it.id })

        val sent = send(answer("q1", "The release"), answer("q2", "o2"))
        assertTrue(sent.toString(), sent is SuccessResource<*>)
    }

    @Test
    fun aSendWithoutTheRequiredAnswerIsRefused() {
        signIn(ANA, ANA_PASSWORD)

        val sent = send(answer("q2", "o3"))
        assertTrue(sent.toString(), sent is Failure)
        assertTrue(backend.requests(1).any { it.contains("generic_answers/create_multiple -> 422") })
    }

    private fun send(vararg answers: BlockQuestionResponse): Any? {
        val blockAnswers = listOf(PerformanceSurveyBlockAnswers("b1", answers.toList(), "How it went"))
        val results = SurveyResultsViewModel("p1", "ps1", blockAnswers, "training", null).getResults()
        results.observeForever { }
        idleMainLooperUntil { results.value !is Empty }
        return results.value
    }

    private fun answer(questionId: String, content: String) =
        BlockQuestionResponse(questionId, content, questionType = BlockQuestionType.TYPE_OPEN)

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
    }
}
