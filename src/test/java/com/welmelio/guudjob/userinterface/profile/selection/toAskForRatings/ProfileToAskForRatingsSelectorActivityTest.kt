/*
 * Signs in and lets the selector choose the user's profile for asking ratings. It follows the
 * screen the selector starts, then moves from that screen's introduction to the contact picker.
 */
package com.welmelio.guudjob.userinterface.profile.selection.toAskForRatings

import android.content.Intent
import android.view.View
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.askforratings.AskForRatingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import profile.RouterActivity
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * Ask clients for ratings on screen: the selector asks the stand-in which of the user's
 * profiles can ask for ratings and, with only one, opens the ask screen for it at once; the ask
 * screen's introduction leads to the contact picker.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileToAskForRatingsSelectorActivityTest {

    @get:Rule
    val backend = Backend()

    @Test
    fun theOnlyProfileOpensTheAskScreenAndItsContactPicker() {
        signIn("ana.garcia@acme-iberia.example", "ana-pass-1")
        val app = RuntimeEnvironment.getApplication()
        // The extra's key is taken from the pair RouterActivity.newExtras returns, so the test
        // uses the same key as the app.
        val selector = Robolectric.buildActivity(
            ProfileToAskForRatingsSelectorActivity::class.java,
            Intent(app, ProfileToAskForRatingsSelectorActivity::class.java).putExtra(RouterActivity.newExtras("u1").first, "u1")
        ).setup().get()

        // The selector starts the ask screen and finishes, and the started intent is read from the
        // application's shadow.
        idleMainLooperUntil { selector.isFinishing }
        val ask = shadowOf(app).nextStartedActivity
        assertEquals(AskForRatingsActivity::class.java.name, ask.component!!.className)
        assertEquals("p1", ask.getStringExtra("profileId"))

        val screen = Robolectric.buildActivity(AskForRatingsActivity::class.java, ask).setup().get()
        // The looper is idled after setup and again after the click, so the introduction and then
        // the picker are in place before each step.
        ShadowLooper.idleMainLooper()
        screen.findViewById<View>(R.id.secondButton).performClick()
        ShadowLooper.idleMainLooper()
        // Finding the ratings list shows that the contact picker opened.
        assertNotNull(screen.findViewById(R.id.main_ask_for_ratings_list))
    }
}
