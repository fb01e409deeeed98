/*
 * Runs HomeActivity with the product set through ShadowProduct, then replays the intents it
 * starts. The menu intent is fed to a new ActionsActivity, and the intent that activity starts
 * back is delivered to the same home controller with newIntent. ShadowProduct's product is shared
 * static state, so restoreProduct resets it after each test.
 */
package com.welmelio.guudjob.userinterface.actions

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import com.welmelio.guudjob.userinterface.suggestions.NewSuggestionActivity
import org.junit.After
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
import org.robolectric.shadows.ShadowLooper
import session.SessionManager
import testsupport.Backend
import testsupport.ShadowProduct
import testsupport.idleMainLooperUntil
import testsupport.signIn
import java.util.concurrent.TimeUnit

/**
 * The startup product menu: in the product whose check shows it (Summit), the home screen
 * opens ActionsActivity shortly after it starts; the menu offers the products of the side-menu data
 * (v1 sidebar_data) and a choice goes back to the home screen, which opens that product.
 */
@RunWith(RobolectricTestRunner::class)
// Its own sandbox, as HomeActivityTest's, with the product set through ShadowProduct.
@Config(shadows = [ShadowProduct::class], instrumentedPackages = ["home", "com.welmelio.guudjob.Guudjob"])
class ActionsActivityTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun restoreProduct() {
        ShadowProduct.reset()
    }

    @Test
    fun summitOpensTheMenuOfTheCompanysProductsAndAChoiceOpensItAtHome() {
        ShadowProduct.product = "com.example.summit"
        // The user id from the sign-in result is stored in the session before the home screen
        // starts.
        SessionManager.getInstance().setUserId(app, signIn("ana.garcia@acme-iberia.example", "ana-pass-1").userId)

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // Waiting for the side-menu request ensures the data the menu offers has been asked for.
        idleMainLooperUntil { backend.server.requests().any { it.startsWith("GET /api/v5/users/me/sidebar_data") } }
        // Idles the main looper through 1500 ms of fake time, so that posts the home screen
        // delayed by up to that much run, among them the menu's opening.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        assertEquals(View.GONE, home.get().findViewById<View>(R.id.btnSearch).visibility)
        // generateSequence drains every activity the home screen started until none is left; the
        // menu intent is picked from among them, and single() fails if it was started twice.
        val started = generateSequence { shadowOf(home.get()).nextStartedActivity }.toList()
        val menuIntent = started.single { it.component!!.className == ActionsActivity::class.java.name }

        val actions = Robolectric.buildActivity(ActionsActivity::class.java, menuIntent).setup().get()
        // A label counts only when it is VISIBLE, not merely present in the layout.
        fun shown(id: Int) = actions.findViewById<View>(id).visibility == View.VISIBLE
        // Acme Iberia has recognition, communication, onboarding, the suggestion box, performance
        // evaluation and a push survey that Ana has not answered.
        assertTrue(shown(R.id.labelRecognition) && shown(R.id.labelCommunication) && shown(R.id.labelSuggestionBox))
        assertTrue(shown(R.id.labelOnboarding) && shown(R.id.labelKnowledge))
        assertTrue(shown(R.id.labelPerformanceEvaluation) && shown(R.id.labelPushSurvey))

        // Checked against the app's own string resource rather than a literal.
        assertEquals(app.getString(R.string.actions_suggestion_box), actions.findViewById<TextView>(R.id.labelSuggestionBox).text.toString())
        actions.findViewById<View>(R.id.labelSuggestionBox).performClick()
        val back = shadowOf(actions).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, back.component!!.className)
        // The choice returns as the EXTRA_GO_TO_SPECIFIC_VIEW extra; the suggestion box gives
        // "suggestions".
        assertEquals("suggestions", back.getStringExtra("EXTRA_GO_TO_SPECIFIC_VIEW"))
        // Exactly these two flags and no others, so a home screen already on top is reused and
        // receives the intent through onNewIntent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, back.flags)
        assertTrue(actions.isFinishing)

        // newIntent delivers the intent to the home screen that is already running, as those flags
        // ask.
        home.newIntent(back)
        ShadowLooper.idleMainLooper()
        // The home screen reacts to the extra by starting NewSuggestionActivity.
        assertEquals(NewSuggestionActivity::class.java.name, shadowOf(home.get()).nextStartedActivity.component!!.className)
    }
}
