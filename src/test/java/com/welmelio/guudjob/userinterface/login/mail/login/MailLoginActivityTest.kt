/*
 * Drives the e-mail login screen in Robolectric and checks how it handles each kind of refused
 * login. Each test gets a fresh activity and a fresh Backend rule. logIn fills both fields and
 * clicks, and the tests then read the fields' TextInputLayout errors, the progress view and the
 * requests the rule's server recorded. Form errors are asserted right after the click, while
 * answers from the server are first awaited with idleMainLooperUntil.
 */
package com.welmelio.guudjob.userinterface.login.mail.login

import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.qpeople.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.texts
import testsupport.viewWithText

/**
 * The e-mail login's checks: the form's own (CredentialsValidator: a well-formed address first,
 * then a password of at least min_password_length) before any request, and the back end's answers
 * (v2 login_with_email on the stand-in) for a wrong password, an unknown address and an
 * unconfirmed account. None of them ends the screen.
 */
@RunWith(RobolectricTestRunner::class)
class MailLoginActivityTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built when JUnit constructs the test instance, which happens before the Backend rule wraps
     * the test. JUnit makes a new instance for every test, so each test starts on its own
     * activity.
     */
    private val activity = Robolectric.buildActivity(MailLoginActivity::class.java).setup().get()

    private fun logIn(email: String, password: String) {
        activity.findViewById<EditText>(R.id.mail_login_email_field).setText(email)
        activity.findViewById<EditText>(R.id.mail_login_password_field).setText(password)
        clickLogIn()
    }

    /**
     * Butterknife's click listener ignores further clicks until the main looper runs the task that
     * re-enables them, so the test runs it.
     */
    private fun clickLogIn() {
        activity.viewWithText(R.string.mail_login_log_in).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun mailError() =
            activity.findViewById<TextInputLayout>(R.id.mail_login_email_field_container).error?.toString()

    private fun passwordError() =
            activity.findViewById<TextInputLayout>(R.id.mail_login_password_field_container).error?.toString()

    /**
     * Recorded requests read as "METHOD path -> status". Only entries for the v3 login path are
     * kept, so a test can compare the whole list and prove that exactly one attempt was made.
     */
    private fun loginRequests() = backend.server.requests().filter { it.contains("/api/v3/login_with_email") }

    private fun progressVisible() =
            activity.findViewById<View>(R.id.mail_login_progress).visibility == View.VISIBLE

    @Test
    fun aWrongPasswordIsRefused() {
        logIn(ANA, "not-her-password")
        // Seeing the request is not enough, because the field error is set only once the answer is
        // handled. The progress view no longer being visible, after a request exists, marks that
        // point.
        idleMainLooperUntil { loginRequests().isNotEmpty() && !progressVisible() }

        assertEquals(listOf("POST /api/v3/login_with_email -> 401"), loginRequests())
        assertEquals(app.getString(R.string.mail_login_wrong_password), passwordError())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anAddressWithNoAccountIsRefused() {
        logIn("nobody@acme-iberia.example", "some-password")
        idleMainLooperUntil { loginRequests().isNotEmpty() && !progressVisible() }

        assertEquals(listOf("POST /api/v3/login_with_email -> 404"), loginRequests())
        assertEquals(app.getString(R.string.mail_login_mail_does_not_exist), mailError())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aMalformedAddressIsRefusedBeforeAnyRequest() {
        logIn("ana.garcia@", ANA_PASSWORD)

        assertEquals(app.getString(R.string.mail_login_invalid_mail_format), mailError())
        // The password here is valid, so a null password error shows that the address check alone
        // refused the form.
        assertNull(passwordError())
        assertTrue(loginRequests().isEmpty())
    }

    @Test
    fun aPasswordShorterThanTheMinimumIsRefusedBeforeAnyRequest() {
        val minimum = app.resources.getInteger(R.integer.min_password_length)
        // One character under the limit: with a minimum of 8, this types seven x's.
        logIn(ANA, "x".repeat(minimum - 1))

        assertNull(mailError())
        // The plural form is chosen by minimum, and the same number fills its placeholder.
        assertEquals(app.resources.getQuantityString(R.plurals.mail_login_too_short_password, minimum, minimum),
                passwordError())
        assertTrue(loginRequests().isEmpty())
    }

    @Test
    fun typingClearsTheFieldsError() {
        logIn("ana.garcia@", ANA_PASSWORD)
        // No click follows, so the error must be cleared by the edit itself rather than by the
        // next submit.
        activity.findViewById<EditText>(R.id.mail_login_email_field).setText(ANA)

        assertNull(mailError())
    }

    @Test
    fun anUnconfirmedAccountIsToldWhichAddressToConfirm() {
        logIn(DIEGO, DIEGO_PASSWORD)
        // An unconfirmed account is answered with a dialog rather than a field error, so the wait
        // is on the latest dialog showing.
        idleMainLooperUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        assertEquals(listOf("POST /api/v3/login_with_email -> 403"), loginRequests())
        val texts = ShadowDialog.getLatestDialog().window!!.decorView.texts()
        // The collected texts are the failure message, so a miss shows what the dialog held.
        assertTrue(texts.toString(), texts.any { it.contains(DIEGO) })
        assertFalse(activity.isFinishing)
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
        const val DIEGO = "diego.martin@acme-iberia.example"
        const val DIEGO_PASSWORD = "diego-pass-4"
    }
}
