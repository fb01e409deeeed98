/*
 * Drives the internal-rating flow under Robolectric against a local backend rule, checking both
 * the screens reached and the HTTP requests recorded as method, path and status. Each test signs a
 * user in first, then starts either the router or the form itself through openForm, which waits
 * until the rated profile's name is shown. The rate and send helpers act for the user: rate sets
 * the bar and reports the change, and send clicks submit and drains the main looper so that
 * toasts, field errors and dialogs are in place before the test asserts.
 */
package com.welmelio.guudjob.userinterface.rating.creation.internal

import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.dialog2.ConfirmDialogFragment
import app.ui.createrating.CreateInternalRatingFragment
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.mainCompany.MainCompanyDetailActivity
import com.welmelio.guudjob.userinterface.rating.router.CreateInternalRatingRouterActivity
import com.welmelio.guudjob.userinterface.rating.success.InternalRatingSuccessActivity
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
import testsupport.viewWithText

/**
 * Internal rating of a colleague: the router asks the stand-in whether the user may rate
 * the profile and opens the rating screen, whose form the presenter checks before it is sent; a
 * sent rating opens the success screen, which leads to the colleague's company.
 */
@RunWith(RobolectricTestRunner::class)
class CreateInternalRatingActivityTest {

    /**
     * Declared as a rule so JUnit applies it around every test; the assertions read what it
     * recorded through server.requests().
     */
    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    private fun openForm(profileId: String): CreateInternalRatingActivity {
        val intent = Intent(app, CreateInternalRatingActivity::class.java).putExtra("profileId", profileId)
        val activity = Robolectric.buildActivity(CreateInternalRatingActivity::class.java, intent).setup().get()
        // setup() only runs the lifecycle, and the profile name shows up later, so the wait ends
        // only once the name view holds text; reading the form before then could find it still
        // empty.
        idleMainLooperUntil {
            activity.findViewById<TextView>(R.id.internalRatingProfileName)?.text?.isNotEmpty() == true
        }
        return activity
    }

    private fun CreateInternalRatingActivity.rate(stars: Int) {
        val bar = findViewById<RatingBar>(R.id.internalRatingValue)
        // The listener is then called with fromUser set to true, the way a touch would report it.
        bar.rating = stars.toFloat()
        bar.onRatingBarChangeListener.onRatingChanged(bar, stars.toFloat(), true)
    }

    private fun CreateInternalRatingActivity.send() {
        findViewById<Button>(R.id.internalRatingSubmit).performClick()
        // Idling lets whatever the click posted to the main looper run, so the caller sees the
        // outcome of the send.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theRouterOpensTheRatingScreenForAColleague() {
        signIn(BRUNO, BRUNO_PASSWORD)
        val intent = Intent(app, CreateInternalRatingRouterActivity::class.java).putExtra("profileId", CARLA_PROFILE)
        val router = Robolectric.buildActivity(CreateInternalRatingRouterActivity::class.java, intent).setup().get()

        // Once the router is finishing, the intent it started can be read from the application's
        // shadow.
        idleMainLooperUntil { router.isFinishing }
        val next = shadowOf(app).nextStartedActivity
        assertEquals(CreateInternalRatingActivity::class.java.name, next.component!!.className)
        assertEquals(CARLA_PROFILE, next.getStringExtra("profileId"))
    }

    @Test
    fun aCompleteRatingIsConfirmedSentAndStored() {
        signIn(BRUNO, BRUNO_PASSWORD)
        val activity = openForm(CARLA_PROFILE)
        assertEquals("Carla Ruiz", activity.findViewById<TextView>(R.id.internalRatingProfileName).text.toString())

        activity.rate(4)
        activity.findViewById<Spinner>(R.id.internalRatingRole).setSelection(2)
        activity.findViewById<EditText>(R.id.internalRatingComment).setText("Always ready to help with the demos")
        ShadowLooper.idleMainLooper()
        activity.send()

        // The form is a fragment tagged "fragment", and the confirmation dialog sits in that
        // fragment's child manager, so both lookups are needed to reach the positive button.
        val fragment = activity.supportFragmentManager.findFragmentByTag("fragment") as CreateInternalRatingFragment
        val confirmation = fragment.childFragmentManager.findFragmentByTag("confirmation") as ConfirmDialogFragment
        (confirmation.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The first wait shows the confirmation closed the form; the second requires the POST to
        // have been answered with 201, not merely sent.
        idleMainLooperUntil { activity.isFinishing }
        idleMainLooperUntil { backend.server.requests().contains("POST /api/v2/internal_ratings -> 201") }

        // The success screen's company button opens the rated colleague's company.
        val success = Robolectric.buildActivity(InternalRatingSuccessActivity::class.java,
                shadowOf(activity).nextStartedActivity).setup().get()
        // The success activity is built from the intent the form started, so it carries the same
        // extras; its company button must lead to company id "c1".
        success.viewWithText(R.string.internal_rating_success_company).performClick()
        val company = shadowOf(success).nextStartedActivity
        assertEquals(MainCompanyDetailActivity::class.java.name, company.component!!.className)
        assertEquals("c1", company.getStringExtra("mainCompanyId"))
    }

    @Test
    fun theFormIsRefusedWithoutRatingRoleOrLongEnoughComment() {
        signIn(BRUNO, BRUNO_PASSWORD)
        val activity = openForm(CARLA_PROFILE)
        val fragment = activity.supportFragmentManager.findFragmentByTag("fragment") as CreateInternalRatingFragment

        // Each send below fixes one fault and shows the next, so the checks run in a fixed order:
        // rating, then role, then comment length; the first two report by toast.
        activity.send()
        assertEquals(app.getString(R.string.create_internal_rating_no_rating_error), ShadowToast.getTextOfLatestToast())

        activity.rate(5)
        activity.send()
        assertEquals(app.getString(R.string.create_internal_rating_role_error), ShadowToast.getTextOfLatestToast())

        activity.findViewById<Spinner>(R.id.internalRatingRole).setSelection(1)
        // Five characters, under the 10 the comment error is formatted with, so the error lands on
        // the text field's layout rather than in a toast.
        activity.findViewById<EditText>(R.id.internalRatingComment).setText("Great")
        ShadowLooper.idleMainLooper()
        activity.send()
        assertEquals(
            app.getString(R.string.create_internal_rating_comment_error, 10),
            activity.findViewById<TextInputLayout>(R.id.internalRatingCommentLayout).error.toString()
        )
        // No confirmation dialog and no POST show that every refusal stopped before the sending
        // step.
        assertNull(fragment.childFragmentManager.findFragmentByTag("confirmation"))
        assertTrue(backend.server.requests().none { it.startsWith("POST /api/v2/internal_ratings") })
    }

    @Test
    fun anEarlierRatingOfTheColleagueIsLoadedToBeChanged() {
        // Ana rated Bruno in the seed, so the screen loads that rating to be changed.
        signIn(ANA, ANA_PASSWORD)
        val activity = openForm(BRUNO_PROFILE)
        assertEquals(5f, activity.findViewById<RatingBar>(R.id.internalRatingValue).rating)
    }

    /**
     * Sign-in details and profile ids the backend rule is seeded with; the ids are what the
     * screens take as the "profileId" extra.
     */
    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
        const val BRUNO = "bruno.costa@acme-iberia.example"
        const val BRUNO_PASSWORD = "bruno-pass-2"
        const val BRUNO_PROFILE = "p2"
        const val CARLA_PROFILE = "p3"
    }
}
