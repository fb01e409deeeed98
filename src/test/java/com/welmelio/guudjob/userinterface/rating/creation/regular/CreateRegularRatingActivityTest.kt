package com.welmelio.guudjob.userinterface.rating.creation.regular

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.dialog2.Rating2
import app.dialog2.TermsDialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.rating.list.received.external.RatingsReceivedActivity
import com.welmelio.guudjob.userinterface.rating.router.CreateRegularRatingRouterActivity
import com.welmelio.guudjob.userinterface.rating.success.RegularRatingSuccessActivity
import com.welmelio.guudjob.userinterface.views.ratingselector.RatingSelectorWithTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn
import testsupport.texts

/**
 * Rating a professional: the router asks the stand-in whether the user may rate the
 * profile and opens the rating screen; its form is checked, the terms are accepted, the rating is
 * posted and shows in the rated user's received list.
 */
@RunWith(RobolectricTestRunner::class)
class CreateRegularRatingActivityTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    private fun openForm(profileId: String): CreateRegularRatingActivity {
        val router = Robolectric.buildActivity(
            CreateRegularRatingRouterActivity::class.java,
            Intent(app, CreateRegularRatingRouterActivity::class.java).putExtra("profileId", profileId)
        ).setup().get()
        idleMainLooperUntil { router.isFinishing }
        val next = shadowOf(app).nextStartedActivity
        assertEquals(CreateRegularRatingActivity::class.java.name, next.component!!.className)

        val activity = Robolectric.buildActivity(CreateRegularRatingActivity::class.java, next).setup().get()
        idleMainLooperUntil {
            activity.findViewById<TextView>(R.id.create_regular_rating_question_name)?.text?.length ?: 0 > 1
        }
        return activity
    }

    private fun CreateRegularRatingActivity.fragment() =
        supportFragmentManager.findFragmentByTag("createRegularRatingFragment") as CreateRegularRatingFragment

    private fun CreateRegularRatingActivity.rate(value: Rating2) {
        val selector = findViewById<RatingSelectorWithTextView>(R.id.create_regular_rating_selector)
        selector.onItemClick(value, selector)
    }

    private fun CreateRegularRatingActivity.send() {
        findViewById<View>(R.id.create_regular_rating_rate_button).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aRatingIsCheckedSentAndShownInTheRatedUsersList() {
        signIn(BRUNO, BRUNO_PASSWORD)
        val activity = openForm(ANA_PROFILE)
        assertTrue(activity.findViewById<TextView>(R.id.create_regular_rating_question_name).text.startsWith("Ana"))

        activity.rate(Rating2.values()[4])
        activity.findViewById<EditText>(R.id.create_regular_rating_comment).setText(COMMENT)
        activity.send()
        val terms = activity.fragment().childFragmentManager.findFragmentByTag("confirmTermsDialog") as TermsDialogFragment
        (terms.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        idleMainLooperUntil { backend.server.requests().any { it.startsWith("POST /api/v6/rates") } }
        assertTrue(backend.server.requests().contains("POST /api/v6/rates -> 201"))
        idleMainLooperUntil {
            generateSequence { shadowOf(activity).nextStartedActivity }
                    .any { it.component?.className == RegularRatingSuccessActivity::class.java.name }
        }

        signIn(ANA, ANA_PASSWORD)
        val list = Robolectric.buildActivity(
            RatingsReceivedActivity::class.java,
            Intent(app, RatingsReceivedActivity::class.java).putExtra("profileId", ANA_PROFILE)
        ).setup().get()
        idleMainLooperUntil {
            list.findViewById<View>(R.id.ratingsView)?.let { it.visibility == View.VISIBLE } == true
        }
        list.findViewById<View>(R.id.ratingsView).run {
            measure(0, 0)
            layout(0, 0, 1080, 5000)
        }
        val shown = list.findViewById<View>(R.id.ratingsView).texts()
        assertTrue(shown.toString(), shown.any { it.contains(COMMENT) })
        assertTrue(shown.toString(), shown.any { it.contains("Fixed our app in a day") })
    }

    @Test
    fun anEmptyOrShortFormIsRefusedBeforeAnythingIsSent() {
        signIn(BRUNO, BRUNO_PASSWORD)
        val activity = openForm(ANA_PROFILE)
        val fragment = activity.fragment()

        activity.send()
        assertEquals(app.getString(R.string.create_regular_rating_select_a_rating), ShadowToast.getTextOfLatestToast())

        activity.rate(Rating2.values()[5])
        activity.findViewById<EditText>(R.id.create_regular_rating_comment).setText("Ok")
        activity.send()
        val minimum = app.resources.getInteger(R.integer.min_length_comment)
        assertEquals(
            app.resources.getQuantityString(R.plurals.create_regular_rating_comment_is_too_short, minimum, minimum),
            activity.findViewById<TextInputLayout>(R.id.create_regular_rating_input_layout).error.toString()
        )
        assertNull(fragment.childFragmentManager.findFragmentByTag("confirmTermsDialog"))
        assertTrue(backend.server.requests().none { it.startsWith("POST /api/v6/rates") })
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
        const val ANA_PROFILE = "p1"
        const val BRUNO = "bruno.costa@acme-iberia.example"
        const val BRUNO_PASSWORD = "bruno-pass-2"
        const val COMMENT = "Sorted out the release plan with us"
    }
}
