/*
 * Drives the rating screens under Robolectric against the server the Backend rule runs, checking
 * both what the screens show and that server's request log, whose entries read as "METHOD path ->
 * status". Each test signs a user in, then reaches the form through openForm, which runs the
 * router first and builds the activity it started, so the form always gets the router's own
 * intent. The private extensions act on that form in the order a user would: rate picks a value,
 * send taps the rate button, and acceptTerms confirms the dialog a valid send opens. Later screens
 * are built from the intents their starters recorded, and their results are handed back by hand
 * with receiveResult, one screen after another.
 */
package com.welmelio.guudjob.userinterface.rating.creation.regular

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.Rating2
import app.dialog2.TermsDialogFragment
import app.usecase.UserRepository
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.common.scanner.ScannerActivity
import com.welmelio.guudjob.userinterface.rating.list.received.external.RatingsReceivedActivity
import com.welmelio.guudjob.userinterface.rating.router.CreateRegularRatingRouterActivity
import com.welmelio.guudjob.userinterface.rating.success.CreateProfileAfterRatingActivity
import com.welmelio.guudjob.userinterface.rating.success.RatingSuccessWithProviderActivity
import com.welmelio.guudjob.userinterface.rating.success.RegularRatingSuccessActivity
import com.welmelio.guudjob.userinterface.rating.survey.internal_recognition.InternalRecognitionSurveyActivity
import com.welmelio.guudjob.userinterface.rating.validation.RatingValidationActivity
import com.welmelio.guudjob.userinterface.views.ratingselector.RatingSelectorWithTextView
import me.dm7.barcodescanner.zxing.ZXingScannerView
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn
import testsupport.startedScreen
import testsupport.surveyButtonsShown
import testsupport.texts
import testsupport.viewWithText

/**
 * Rating a professional: the router asks the stand-in whether the user may rate the
 * profile and opens the rating screen; its form is checked, the terms are accepted, the rating is
 * posted, opens the success screen with the points earned and shows in the rated user's received
 * list. A rating of a company's profile goes on through what the company asks (the code it shows,
 * scanned; its survey; its rating provider), and a rater with no profile is offered one. Rating a
 * professional again loads the earlier rating and changes it.
 */
@RunWith(RobolectricTestRunner::class)
class CreateRegularRatingActivityTest {

    /**
     * The rule goes on the getter because JUnit reads rules from public members, and a Kotlin
     * property's backing field is private.
     */
    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    private fun openForm(profileId: String): CreateRegularRatingActivity {
        // setup() runs the router through create, start and resume; its decision is asynchronous,
        // so nothing has been started yet when this returns.
        val router = Robolectric.buildActivity(
            CreateRegularRatingRouterActivity::class.java,
            Intent(app, CreateRegularRatingRouterActivity::class.java).putExtra("profileId", profileId)
        ).setup().get()
        // The router finishes only after it has decided, so its started intent is read only after
        // that.
        idleMainLooperUntil { router.isFinishing }
        val next = shadowOf(app).nextStartedActivity
        // Fails at once if the router opened anything other than the form, for example when the
        // rating is refused.
        assertEquals(CreateRegularRatingActivity::class.java.name, next.component!!.className)

        val activity = Robolectric.buildActivity(CreateRegularRatingActivity::class.java, next).setup().get()
        // The name is read as (length ?: 0) > 1, so a missing view or an empty or one-character
        // text keeps the wait going until the profile has loaded.
        idleMainLooperUntil {
            activity.findViewById<TextView>(R.id.create_regular_rating_question_name)?.text?.length ?: 0 > 1
        }
        return activity
    }

    /**
     * The cast throws if the form fragment is not under that tag, which stops any test that uses
     * it.
     */
    private fun CreateRegularRatingActivity.fragment() =
        supportFragmentManager.findFragmentByTag("createRegularRatingFragment") as CreateRegularRatingFragment

    private fun CreateRegularRatingActivity.rate(value: Rating2) {
        val selector = findViewById<RatingSelectorWithTextView>(R.id.create_regular_rating_selector)
        // Calls the selector's click handler directly, with the selector itself as the clicked
        // view.
        selector.onItemClick(value, selector)
    }

    private fun CreateRegularRatingActivity.send() {
        findViewById<View>(R.id.create_regular_rating_rate_button).performClick()
        // Drains the main looper so the toast, field error or terms dialog that the tap posts is
        // in place before the caller checks it.
        ShadowLooper.idleMainLooper()
    }

    private fun CreateRegularRatingActivity.acceptTerms() {
        // The terms dialog is a child of the form fragment, not of the activity's own fragment
        // manager.
        val terms = fragment().childFragmentManager.findFragmentByTag("confirmTermsDialog") as TermsDialogFragment
        (terms.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** A camera preview frame (luminance only) that shows [text] as a QR code. */
    private fun qrFrame(text: String): ByteArray {
        // Encodes the text as a 480 by 480 module matrix.
        val qr = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 480, 480)
        // One luminance byte per pixel of a 640 by 480 frame, read row by row: index 641 is column
        // 1, row 1. Only the first 480 columns carry the code; its dark modules are 0 and every
        // other pixel is -1, which is 255, white, as an unsigned byte.
        return ByteArray(640 * 480) { if (it % 640 < 480 && qr[it % 640, it / 640]) 0 else -1 }
    }

    @Test
    fun aRatingIsCheckedSentAndShownInTheRatedUsersList() {
        signIn(BRUNO, BRUNO_PASSWORD)
        val activity = openForm(ANA_PROFILE)
        assertTrue(activity.findViewById<TextView>(R.id.create_regular_rating_question_name).text.startsWith("Ana"))

        activity.rate(Rating2.values()[4])
        activity.findViewById<EditText>(R.id.create_regular_rating_comment).setText(COMMENT)
        activity.send()
        activity.acceptTerms()

        // Waits for the post itself; the status it got is checked on the next line.
        idleMainLooperUntil { backend.server.requests().any { it.startsWith("POST /api/v6/rates") } }
        assertTrue(backend.server.requests().contains("POST /api/v6/rates -> 201"))
        // A missing points extra reads as 0, so it cannot pass by default.
        assertEquals(POINTS, startedScreen(activity, RegularRatingSuccessActivity::class.java).getIntExtra("points", 0))

        // Switches to the rated user, whose received list should now hold the new rating.
        signIn(ANA, ANA_PASSWORD)
        val list = Robolectric.buildActivity(
            RatingsReceivedActivity::class.java,
            Intent(app, RatingsReceivedActivity::class.java).putExtra("profileId", ANA_PROFILE)
        ).setup().get()
        idleMainLooperUntil {
            list.findViewById<View>(R.id.ratingsView)?.let { it.visibility == View.VISIBLE } == true
        }
        list.findViewById<View>(R.id.ratingsView).run {
            // Robolectric lays out nothing by itself, so the list gets a size here, and only then
            // does it bind its rows.
            measure(0, 0)
            layout(0, 0, 1080, 5000)
        }
        val shown = list.findViewById<View>(R.id.ratingsView).texts()
        // The failure message lists everything shown, so a missing comment is easy to trace.
        assertTrue(shown.toString(), shown.any { it.contains(COMMENT) })
        assertTrue(shown.toString(), shown.any { it.contains("Fixed our app in a day") })
    }

    @Test
    // A tall screen: the survey screen's placeholder layout stacks its views in one column.
    @Config(qualifiers = "h1200dp")
    fun aNewUsersRatingIsValidatedSurveyedAndEndsWithTheProviderAndTheProfileOffer() {
        // A new user, who has no profile yet, rates Gil at Northwind Studio: the studio validates
        // its ratings, asks its review survey and sends its raters on to a rating provider.
        UserRepository().signUp("Iris", "Vidal", IRIS, IRIS_PASSWORD).observeForever {}
        // signUp's LiveData needs an observer before it runs; the wait makes sure the account
        // exists before signing in.
        idleMainLooperUntil { backend.server.requests().any { it.startsWith("POST /api/v2/users/create_with_email") } }
        signIn(IRIS, IRIS_PASSWORD)
        val activity = openForm(GIL_PROFILE)
        activity.rate(Rating2.values()[5])
        activity.findViewById<EditText>(R.id.create_regular_rating_comment).setText(COMMENT)
        activity.send()
        activity.acceptTerms()

        // The validation screen scans the code the studio shows.
        val validationIntent = startedScreen(activity, RatingValidationActivity::class.java)
        val validation = Robolectric.buildActivity(RatingValidationActivity::class.java, validationIntent).setup().get()
        validation.viewWithText(R.string.rating_validation_scan).performClick()
        val scanIntent = startedScreen(validation, ScannerActivity::class.java)
        // The scanner opens its camera preview only with the permission granted and the camera
        // feature reported.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java, scanIntent).setup().get()
        (scanner.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ZXingScannerView)
                .onPreviewFrame(qrFrame("C2"), Camera.open())
        // The scanner finishes once it has read a code, leaving its result code and intent to pass
        // on.
        idleMainLooperUntil { scanner.isFinishing }
        shadowOf(validation).receiveResult(scanIntent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        validation.findViewById<View>(R.id.rating_validation_validate_button).performClick()
        // The success dialog is shown from the validation fragment's child fragment manager.
        val dialogs = validation.supportFragmentManager.findFragmentByTag("ratingValidationFragment")!!.childFragmentManager
        idleMainLooperUntil { dialogs.findFragmentByTag("successDialog") != null }
        (dialogs.findFragmentByTag("successDialog") as DialogFragment).dismiss()
        idleMainLooperUntil { validation.isFinishing }
        // A cancelled result is enough here: the test then expects the form to start the survey.
        shadowOf(activity).receiveResult(validationIntent, Activity.RESULT_CANCELED, null)

        // The studio's survey, answered.
        val surveyIntent = startedScreen(activity, InternalRecognitionSurveyActivity::class.java)
        val survey = Robolectric.buildActivity(InternalRecognitionSurveyActivity::class.java, surveyIntent).setup().get()
        val questions = survey.findViewById<RecyclerView>(R.id.questionsRecyclerView)
        // Waits for the single question row to be bound before the buttons are read.
        idleMainLooperUntil { questions.childCount == 1 }
        assertEquals(listOf(R.id.btn_close, R.id.btn_submit), survey.surveyButtonsShown())
        (questions.getChildAt(0).findViewById<ViewGroup>(R.id.questionOptionsContainer).getChildAt(0) as RadioButton).isChecked = true
        // A send that fails leaves the survey open, and the next tap sends it again.
        backend.whileDown {
            // While the server is down, the tap ends in the network error toast and the survey
            // stays open.
            survey.findViewById<View>(R.id.btn_submit).performClick()
            idleMainLooperUntil { ShadowToast.getTextOfLatestToast() == survey.getString(R.string.popup_text_network_error) }
        }
        // The same tap with the server back up sends the answers and closes the survey.
        survey.findViewById<View>(R.id.btn_submit).performClick()
        idleMainLooperUntil { survey.isFinishing }
        // The answers have to reach the server with 201, not just close the survey screen.
        idleMainLooperUntil { backend.server.requests().contains("POST /api/v1/review_surveys/rs1/interaction_answers/create_multiple -> 201") }
        shadowOf(activity).receiveResult(surveyIntent, Activity.RESULT_CANCELED, null)

        // The provider's success screen with the points earned, then the offer of a profile.
        val providerIntent = startedScreen(activity, RatingSuccessWithProviderActivity::class.java)
        val provider = Robolectric.buildActivity(RatingSuccessWithProviderActivity::class.java, providerIntent).setup().get()
        val shown = provider.findViewById<View>(android.R.id.content).texts()
        // The points text is built from POINTS, so both checks change together.
        assertTrue(shown.toString(), shown.containsAll(listOf("+$POINTS points", "Tell others about Northwind Studio too", "Review us on Maps")))
        shadowOf(activity).receiveResult(providerIntent, Activity.RESULT_CANCELED, null)
        // The profile offer comes only after the provider screen returns.
        val offer = startedScreen(activity, CreateProfileAfterRatingActivity::class.java)
        shadowOf(activity).receiveResult(offer, Activity.RESULT_CANCELED, null)
        // Once the offer returns, the form has nothing left to open and finishes.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSecondRatingOfTheSameProfessionalChangesTheFirst() {
        signIn(ANA, ANA_PASSWORD)
        val activity = openForm(FELIX_PROFILE)
        val comment = activity.findViewById<EditText>(R.id.create_regular_rating_comment)
        // The form fills the comment from the earlier rating that the edit request loads; the next
        // line checks that request was made.
        idleMainLooperUntil { comment.text.toString() == "Punctual and tidy" }
        assertTrue(backend.server.requests().contains("GET /api/v5/rates/r3/edit -> 200"))

        activity.rate(Rating2.values()[3])
        comment.setText(COMMENT)
        activity.send()
        activity.acceptTerms()

        // An earlier rating is updated in place with a PUT.
        idleMainLooperUntil { backend.server.requests().any { it.startsWith("PUT /api/v5/rates/r3") } }
        assertTrue(backend.server.requests().contains("PUT /api/v5/rates/r3 -> 200"))
        // No new rating may be created alongside the update.
        assertTrue(backend.server.requests().none { it.startsWith("POST /api/v6/rates") })
    }

    @Test
    fun anEmptyOrShortFormIsRefusedBeforeAnythingIsSent() {
        signIn(BRUNO, BRUNO_PASSWORD)
        val activity = openForm(ANA_PROFILE)
        val fragment = activity.fragment()

        // With no rating picked, the rating is checked first and refused with a toast.
        activity.send()
        assertEquals(app.getString(R.string.create_regular_rating_select_a_rating), ShadowToast.getTextOfLatestToast())

        activity.rate(Rating2.values()[5])
        // A two-character comment, below the minimum this test reads from the resources.
        activity.findViewById<EditText>(R.id.create_regular_rating_comment).setText("Ok")
        activity.send()
        // The minimum comes from the resources, so the expected error follows any change to it.
        val minimum = app.resources.getInteger(R.integer.min_length_comment)
        assertEquals(
            app.resources.getQuantityString(R.plurals.create_regular_rating_comment_is_too_short, minimum, minimum),
            activity.findViewById<TextInputLayout>(R.id.create_regular_rating_input_layout).error.toString()
        )
        // A refused form never opens the terms dialog, so nothing can be sent.
        assertNull(fragment.childFragmentManager.findFragmentByTag("confirmTermsDialog"))
        assertTrue(backend.server.requests().none { it.startsWith("POST /api/v6/rates") })
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
        /**
         * Profile ids the server knows; each test rates a different one.
         */
        const val ANA_PROFILE = "p1"
        const val BRUNO = "bruno.costa@acme-iberia.example"
        const val BRUNO_PASSWORD = "bruno-pass-2"
        const val COMMENT = "Sorted out the release plan with us"
        const val FELIX_PROFILE = "p6"
        const val GIL_PROFILE = "p7"
        const val IRIS = "iris.vidal@mail.example"
        const val IRIS_PASSWORD = "iris-pass-9"
        /** What the stand-in says every rating earns its rater. */
        const val POINTS = 10
    }
}
