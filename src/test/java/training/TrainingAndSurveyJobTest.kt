/*
 * Holds two tests. The first goes through home's side menu to a training and back, then checks
 * completion for a second seeded user on the same server. The second calls
 * QuestionAdapter.collectErrors on questions built in memory, with no screens or requests.
 * trainingRow reopens the menu item on every call so the list is loaded fresh, and stateOf reads
 * one training through TrainingUseCase.
 */
package training

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.survey2.QuestionAdapter
import app.usecase.Empty
import app.usecase.SuccessResource
import app.usecase.TrainingUseCase
import com.welmelio.guudjob.android.models.BlockQuestion
import com.welmelio.guudjob.android.models.BlockQuestionOption
import com.welmelio.guudjob.android.models.BlockQuestionType
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Training
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import com.welmelio.guudjob.userinterface.onboarding.TrainingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
 * the trainings of the user's company, a row opens its training, and finishing one records it as
 * done for that user only, which its row then shows; a survey block refuses a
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
        val row = trainingRow(home)
        // texts().first() is the row's first TextView in layout order, which here shows the
        // training's title.
        assertEquals("Safety at the office", row.texts().first())
        assertEquals(View.GONE, row.findViewById<View>(R.id.lytCompletion).visibility)
        row.performClick()
        val opened = startedScreen(home, TrainingActivity::class.java)
        // The row passes the id as an extra, and the training screen below is built from this same
        // intent.
        assertEquals("t2", opened.getStringExtra("trainingId"))

        val training = Robolectric.buildActivity(TrainingActivity::class.java, opened).setup().get()
        val finish = training.findViewById<View>(R.id.buttonClose)
        idleMainLooperUntil { training.findViewById<TextView>(R.id.textViewTitle).text == "Safety at the office" }
        // Event times of 0 are accepted. The down event alone enables the finish button, as the
        // assertion right after checks.
        training.findViewById<View>(R.id.webview).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertTrue(finish.isEnabled)
        finish.performClick()
        idleMainLooperUntil { training.isFinishing }

        // The list shown again marks the finished training as done.
        assertEquals(View.VISIBLE, trainingRow(home).findViewById<View>(R.id.lytCompletion).visibility)
        // Signs in as the second user and stores that id, so the training request in stateOf is
        // made as that user.
        SessionManager.getInstance().setUserId(RuntimeEnvironment.getApplication(), signIn(BRUNO, BRUNO_PASSWORD).userId)
        // Reads the state through the use case as the second user, with no screen involved.
        assertEquals(0, stateOf("t2"))
    }

    /** The only row of the side menu's training list, opened afresh. */
    private fun trainingRow(home: HomeActivity): View {
        // Taps the item again through openSideMenuItem, so the timeline and its list are created
        // anew.
        val timeline = home.openSideMenuItem(R.id.side_menu_content_trainings)
        var list: RecyclerView? = null
        // The ?. chain gives null until the fragment has a view, so the wait simply keeps polling.
        idleMainLooperUntil { list = timeline.view?.findViewById(R.id.trainingList); list?.childCount == 1 }
        return list!!.getChildAt(0)
    }

    @Test
    fun aSurveyBlockRefusesMissingAndExcessAnswers() {
        val context = RuntimeEnvironment.getApplication()
        // The open question is required and left empty; the choice question allows several answers
        // but at most one.
        val open = question("q1", BlockQuestionType.TYPE_OPEN, required = true, multiple = false)
        val choice = question("q2", BlockQuestionType.TYPE_CLOSED, required = false, multiple = true, max = 1)
        val adapter = QuestionAdapter(listOf(open, choice))

        // Two options against a maximum of one, with the open answer still empty, give two errors:
        // one for each question.
        choice.questionResponse.contentMultiple = setOf("o1", "o2")
        assertEquals(2, adapter.collectErrors(context).size)

        // Filling the open answer and dropping to one option clears both errors, so collectErrors
        // answers an empty list.
        open.questionResponse.content = "Every Monday"
        choice.questionResponse.contentMultiple = setOf("o1")
        assertEquals(emptyList<String>(), adapter.collectErrors(context))
    }

    private fun stateOf(id: String): Int {
        val training = TrainingUseCase().getTraining(id)
        training.observeForever { }
        // An empty observer keeps the LiveData observed so its value can change, and the loop
        // waits for it to leave Empty.
        idleMainLooperUntil { training.value !is Empty }
        // The casts are unchecked: an error state fails with ClassCastException, and a training
        // without a state fails on the !!.
        return ((training.value as SuccessResource<*>).data as Training).state!!.code
    }

    /**
     * Both questions get the same two options, o1 and o2. max is passed only for the choice
     * question.
     */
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
