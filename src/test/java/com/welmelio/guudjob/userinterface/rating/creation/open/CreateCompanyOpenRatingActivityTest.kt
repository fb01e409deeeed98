/*
 * Exercises open ratings, where the rated person is named rather than picked from profiles, under
 * Robolectric with a local backend rule and the home screen's own sandbox. openForm builds the
 * rating activity, takes the name request it started for a result, fills and confirms the name
 * screen, and hands its result back by hand, because activities built separately by Robolectric
 * are not linked. rate then picks a value, types a comment and presses send. Every later screen is
 * reached the same way: nextScreen reads the next started-for-result intent, the screen is built
 * from it, and its result is fed back to the rating activity with receiveResult.
 */
package com.welmelio.guudjob.userinterface.rating.creation.open

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.Rating2
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.userinterface.globalsearch.GlobalSearchActivity
import com.welmelio.guudjob.userinterface.globalsearch.company.global.CompanyFullSearchActivity
import com.welmelio.guudjob.userinterface.rating.question.AnswerQuestionFragment
import com.welmelio.guudjob.userinterface.rating.question.VoidRatingQuestionsActivity
import com.welmelio.guudjob.userinterface.rating.success.OpenRatingSuccessActivity
import com.welmelio.guudjob.userinterface.views.ratingselector.RatingSelectorWithTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.openHome
import testsupport.signIn
import testsupport.startedScreen
import testsupport.viewWithText

/**
 * Open rating of someone at a company: the name is asked first, the rating is checked
 * and sent, the company's extra questions are answered on VoidRatingQuestionsActivity, and the
 * success screen follows; the stand-in stores the rating and the answers (stars, a choice and a
 * written answer, each shown on its row). A place found in the full company search, which the
 * search screen's company section opens with its query, is rated the same way and asks its own
 * questions.
 */
@RunWith(RobolectricTestRunner::class)
// Its own sandbox, as the home screen needs (see HomeActivityTest).
@Config(instrumentedPackages = ["home"])
class CreateCompanyOpenRatingActivityTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Only the id and name are set here; the id "c1" is the one the expected POST path holds,
     * /api/v3/companies/c1/void_rates.
     */
    private val acme = Company("c1", "Acme Iberia", null, null, null, true, 0.0, 0, null, null)

    /** Opens the rating screen and gives the name on the name screen it starts. */
    private fun openForm(
        name: String,
        type: Class<out CreateOpenRatingActivity> = CreateCompanyOpenRatingActivity::class.java,
        intent: Intent = Intent(app, type).putExtra("company", acme),
    ): CreateOpenRatingActivity {
        // With the defaults this rates the company; the place test passes the place activity type
        // and the intent the search screen started, so both share the same name steps.
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        // The name screen must be the first screen started for a result; the assertion fails early
        // if something else was started first.
        val nameRequest = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RatedUserNameActivity::class.java.name, nameRequest.intent.component!!.className)
        val nameScreen = Robolectric.buildActivity(RatedUserNameActivity::class.java, nameRequest.intent).setup().get()
        nameScreen.findViewById<EditText>(R.id.rating_business_name_user_name_field).setText(name)
        nameScreen.viewWithText(R.string.common_next).performClick()
        val result = shadowOf(nameScreen)
        // RESULT_OK shows the name was accepted; receiveResult then delivers that result and its
        // intent to the rating screen.
        assertEquals(Activity.RESULT_OK, result.resultCode)
        shadowOf(activity).receiveResult(nameRequest.intent, result.resultCode, result.resultIntent)
        // Lets the rating screen handle the returned name before any rating is entered.
        ShadowLooper.idleMainLooper()
        return activity
    }

    /** The next screen [this] started for a result, past the location permission request. */
    private fun Activity.nextScreen(): org.robolectric.shadows.ShadowActivity.IntentForResult {
        // Entries whose intent names no component are skipped, so the first one that names an
        // activity is returned.
        var next = shadowOf(this).nextStartedActivityForResult
        while (next.intent.component == null) next = shadowOf(this).nextStartedActivityForResult
        return next
    }

    private fun RecyclerView.laidOut(): RecyclerView = apply {
        // Measures at 1080 pixels wide and up to 4000 high, then lays out, so the list's rows
        // exist as children for getChildAt; it is called again after answers change so the rows
        // show them.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, 4000)
    }

    private fun CreateOpenRatingActivity.rate(value: Rating2, comment: String) {
        val selector = findViewById<RatingSelectorWithTextView>(R.id.ratingSelector)
        // Rating2.NONE leaves the selector untouched, so no rating is chosen; this is how the
        // missing-rating case is produced.
        if (value != Rating2.NONE) selector.onItemClick(value, selector)
        findViewById<EditText>(R.id.ratingComment).setText(comment)
        // Send is pressed even when the input is invalid, so the caller can read the resulting
        // error or toast.
        findViewById<View>(R.id.send_rating).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun anOpenRatingAndItsAnswersAreStoredThenTheSuccessScreenOpens() {
        signIn(ANA, ANA_PASSWORD)
        val activity = openForm("Lucía at reception")
        // values()[5] picks the enum entry by position; the refusal test and the place test use
        // index 4.
        activity.rate(Rating2.values()[5], "Welcomed us and sorted out the badges")

        // Waits for any matching POST first, then requires the 201, so a failed post shows as an
        // assertion rather than as a timeout.
        idleMainLooperUntil { backend.server.requests().any { it.startsWith("POST /api/v3/companies/c1/void_rates") } }
        assertTrue(backend.server.requests().contains("POST /api/v3/companies/c1/void_rates -> 201"))
        // peek leaves the entry in the queue, so nextScreen can still take it on the next line.
        idleMainLooperUntil { shadowOf(activity).peekNextStartedActivityForResult()?.intent?.component != null }
        val questionsRequest = activity.nextScreen()
        assertEquals(VoidRatingQuestionsActivity::class.java.name, questionsRequest.intent.component!!.className)

        val questions = Robolectric.buildActivity(VoidRatingQuestionsActivity::class.java, questionsRequest.intent).setup().get()
        val list = questions.findViewById<RecyclerView>(R.id.questionsList).laidOut()
        // Row 0 is a star question, row 1 a choice and row 2 a written answer, the order in which
        // the backend rule returns the company's questions.
        val stars = list.getChildAt(0).findViewById<RatingBar>(R.id.questionRating)
        stars.rating = 4f
        stars.onRatingBarChangeListener.onRatingChanged(stars, 4f, true)
        // Clicking the choice row opens a list dialog; picking item 1 is what makes row 1 show
        // "Lisbon" below.
        list.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        ShadowLooper.idleMainLooper()
        list.getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        // The answer editor is a dialog fragment tagged "answerDialog" in the child manager of the
        // screen's only fragment; single() throws if the screen holds any other number of
        // fragments.
        val answer = questions.supportFragmentManager.fragments.single()
            .childFragmentManager.findFragmentByTag("answerDialog") as AnswerQuestionFragment
        answer.requireView().findViewById<EditText>(R.id.answerInput).setText("More chairs in the lobby")
        answer.requireView().viewWithText(answer.getString(R.string.answer_question_save)).performClick()
        ShadowLooper.idleMainLooper()
        // Laid out again so the rows are bound afresh with the answers just given before they are
        // read.
        list.laidOut()
        assertEquals("Lisbon", list.getChildAt(1).findViewById<TextView>(R.id.questionAnswer).text.toString())
        assertEquals("More chairs in the lobby", list.getChildAt(2).findViewById<TextView>(R.id.questionAnswer).text.toString())
        questions.findViewById<View>(R.id.questionsSend).performClick()

        idleMainLooperUntil { questions.isFinishing }
        // The answers are posted under the rating's own id, which the server assigns, so the regex
        // leaves it open as \w+.
        assertTrue(backend.server.requests().any { it.matches(Regex("POST /api/v1/void_rates/\\w+/extra_question_answers/create_multiple -> 201")) })

        // The success screen follows the questions screen's result; the place test sends
        // RESULT_CANCELED instead and still reaches it.
        shadowOf(activity).receiveResult(questionsRequest.intent, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()
        val success = activity.nextScreen().intent
        assertEquals(OpenRatingSuccessActivity::class.java.name, success.component!!.className)
        // The name typed on the name screen travels on as the "ratedUserName" extra.
        assertEquals("Lucía at reception", success.getStringExtra("ratedUserName"))
    }

    @Test
    fun aPlaceFromTheCompanySearchIsRatedAndAsksItsQuestions() {
        // Starting from home reaches the full company search the way a user does: the search
        // screen, its company section, then that section's summary.
        val home = openHome(ANA, ANA_PASSWORD)
        home.findViewById<View>(R.id.btnSearch).performClick()
        val global = Robolectric.buildActivity(GlobalSearchActivity::class.java, startedScreen(home, GlobalSearchActivity::class.java)).setup().get()
        val companies = { global.supportFragmentManager.findFragmentById(R.id.searchResultsFragment)!!.childFragmentManager.findFragmentByTag("companySearchFragment") }
        val summary = { companies()?.view?.findViewById<View>(R.id.summary) }
        // A query typed while the screen's first search loads is kept but not searched (SearchPresenter).
        idleMainLooperUntil { summary()?.isShown == true }
        (global.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView).setQuery("aurora", true)
        // Two full-search requests are expected, the first search on opening and the one for
        // "aurora", and the summary must be shown again after the second.
        idleMainLooperUntil { backend.server.requests().count { it.startsWith("GET /api/v2/companies/full_search_with_places") } == 2 && summary()!!.isShown }
        summary()!!.performClick()
        val search = Robolectric.buildActivity(CompanyFullSearchActivity::class.java, startedScreen(global, CompanyFullSearchActivity::class.java)).setup().get()
        val asked = shadowOf(search).lastRequestedPermission
        // The full search asked for a permission on start; answering it with a denial lets the
        // search continue without it.
        search.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        var results: RecyclerView? = null
        // The results list sits in nested fragments that may not exist yet, so the lookup is
        // repeated inside the wait until the list has rows.
        idleMainLooperUntil {
            results = search.supportFragmentManager.findFragmentByTag("fullSearchFragment")!!.childFragmentManager
                .findFragmentByTag("searchFragment")?.view?.findViewById(R.id.searchRecyclerView)
            (results?.childCount ?: 0) > 0
        }
        results!!.getChildAt(0).performClick()
        // The first result is a place, so the place rating activity is built from the intent the
        // search started and goes through the same name steps.
        val activity = openForm("Rui at the counter", CreatePlaceOpenRatingActivity::class.java, search.nextScreen().intent)
        activity.rate(Rating2.values()[4], "Good coffee and a quiet corner")

        idleMainLooperUntil { shadowOf(activity).peekNextStartedActivityForResult()?.intent?.component != null }
        // The place id pl1 in the path shows the rating was stored for the place, not for the
        // company.
        assertTrue(backend.server.requests().contains("POST /api/v3/places/pl1/void_rates -> 201"))
        val questions = activity.nextScreen()
        assertEquals(VoidRatingQuestionsActivity::class.java.name, questions.intent.component!!.className)
        // A cancelled questions screen still leads to the success screen, so answering the
        // questions is optional.
        shadowOf(activity).receiveResult(questions.intent, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper()
        assertEquals(OpenRatingSuccessActivity::class.java.name, activity.nextScreen().intent.component!!.className)
    }

    @Test
    fun aShortCommentOrAMissingRatingIsRefusedBeforeSending() {
        signIn(ANA, ANA_PASSWORD)
        val activity = openForm("Lucía at reception")

        // "Nice" is shorter than the minimum comment length read from resources; the expected
        // message is the plural form that minimum selects.
        activity.rate(Rating2.values()[4], "Nice")
        val minimum = app.resources.getInteger(R.integer.min_length_comment)
        assertEquals(
            app.resources.getQuantityString(R.plurals.create_open_rating_comment_error, minimum, minimum),
            activity.findViewById<TextInputLayout>(R.id.ratingCommentLayout).error.toString()
        )

        // A second, fresh form, so the missing-rating check runs on a screen where no rating was
        // ever picked.
        val fresh = openForm("Tomás at the café")
        fresh.rate(Rating2.NONE, "Quick coffee and a friendly chat")
        assertEquals(app.getString(R.string.create_open_rating_no_rating_error), ShadowToast.getTextOfLatestToast())
        // Neither refusal reached the server: no recorded request path contains void_rates.
        assertTrue(backend.server.requests().none { it.contains("void_rates") })
    }

    /**
     * Credentials of a user the backend rule knows; both openHome and signIn take them.
     */
    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
    }
}
