/*
 * Exercises e-mail registration end to end and checks its refusals, under Robolectric with a
 * Backend rule recording requests. The happy path starts from LoginActivity and captures the
 * activity it starts for result. It runs that intent as an EmailRegistrationActivity, feeds the
 * registration's result back into the login screen, and then repeats the splash's token handling.
 * The refusal tests build the registration alone, fill it through fill, and read the field errors
 * or the consent error view.
 */
package com.welmelio.guudjob.userinterface.login.mail.register

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.login.home.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.SessionManager
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.loadUser
import testsupport.viewWithText

/**
 * Register with e-mail, as the sign-in screen reaches it: LoginActivity opens the registration
 * (its own button, or the e-mail login's "registerClicked"), which creates the account on the
 * back-end stand-in (v2 users/create_with_email) and hands the new session's tokens back up to the
 * splash. The form's own checks refuse a missing name, a malformed address, a short password and
 * a missing GDPR consent before any request; the back end refuses an address already in use.
 */
@RunWith(RobolectricTestRunner::class)
class EmailRegistrationActivityTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Sets every input and clicks register without idling the looper. Only checks made during the
     * click are therefore visible at once; anything that needs a server answer must be awaited by
     * the caller.
     */
    private fun fill(activity: Activity, name: String, surname: String, email: String, password: String, gdpr: Boolean) {
        activity.findViewById<EditText>(R.id.emailRegistrationName).setText(name)
        activity.findViewById<EditText>(R.id.emailRegistrationSurname).setText(surname)
        activity.findViewById<EditText>(R.id.emailRegistrationEmail).setText(email)
        activity.findViewById<EditText>(R.id.emailRegistrationPassword).setText(password)
        activity.findViewById<CheckBox>(R.id.emailRegistrationGdprCheckbox).isChecked = gdpr
        activity.viewWithText(R.string.login_register).performClick()
    }

    private fun error(activity: Activity, container: Int) =
            activity.findViewById<TextInputLayout>(container).error?.toString()

    /**
     * Matches the path without its version prefix; entries read "METHOD path -> status".
     */
    private fun createRequests() = backend.server.requests().filter { it.contains("/users/create_with_email") }

    @Test
    fun registersANewAccountAndReturnsItsSessionToTheSplash() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.loginRegisterButton).performClick()
        // Robolectric records the start instead of launching it, so the next screen is built from
        // this captured request.
        val request = shadowOf(login).nextStartedActivityForResult
        assertEquals(EmailRegistrationActivity::class.java.name, request.intent.component?.className)

        val registration = Robolectric.buildActivity(EmailRegistrationActivity::class.java, request.intent).setup().get()
        fill(registration, "Gala", "Ortiz", NEW_EMAIL, "gala-pass-7", gdpr = true)
        // The registration closes itself once the account is created, which is why finishing is
        // the signal to go on.
        idleMainLooperUntil { registration.isFinishing }

        assertEquals(listOf("POST /api/v2/users/create_with_email -> 201"), createRequests())
        // Hands the registration's result code and intent to the login screen as its activity
        // result. That result must close the login screen with RESULT_OK.
        shadowOf(login).receiveResult(request.intent, shadowOf(registration).resultCode, shadowOf(registration).resultIntent)
        assertTrue(login.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)

        // The splash stores the session and fetches its user.
        val tokens = shadowOf(login).resultIntent
        // Both tokens are stored before the fetch so that the fetch runs as the new session. An
        // e-mail equal to NEW_EMAIL proves the tokens belong to the account just made.
        SessionManager.getInstance().setAccessToken(app, tokens.getStringExtra("access_token"))
        SessionManager.getInstance().setRefreshToken(app, tokens.getStringExtra("refresh_token"))
        assertEquals(NEW_EMAIL, loadUser { fetchCurrentUser(it) }.email)
    }

    @Test
    fun theEmailLoginsRegisterButtonOpensTheRegistration() {
        // With startEmailLogin set, the login screen opens the e-mail login for result as soon as
        // it is set up, and the next line captures that start.
        val login = Robolectric.buildActivity(LoginActivity::class.java,
                Intent(app, LoginActivity::class.java).putExtra("startEmailLogin", true)).setup().get()
        val mailLogin = shadowOf(login).nextStartedActivityForResult

        // Plays the e-mail login returning RESULT_OK with registerClicked, as happens when its
        // register button is used.
        shadowOf(login).receiveResult(mailLogin.intent, Activity.RESULT_OK, Intent().putExtra("registerClicked", true))

        // That result must not close the login screen; the login screen opens the registration
        // next instead.
        assertFalse(login.isFinishing)
        assertEquals(EmailRegistrationActivity::class.java.name,
                shadowOf(login).nextStartedActivityForResult.intent.component?.className)
    }

    @Test
    fun aMissingNameIsRefusedBeforeAnyRequest() {
        val registration = Robolectric.buildActivity(EmailRegistrationActivity::class.java).setup().get()
        // A name of a single space counts as missing, so blank names are refused too.
        fill(registration, " ", "Ortiz", NEW_EMAIL, "gala-pass-7", gdpr = true)

        assertEquals(app.getString(R.string.email_registration_name_missing_error), error(registration, R.id.emailRegistrationNameContainer))
        assertTrue(createRequests().isEmpty())
    }

    @Test
    fun aMalformedAddressIsRefusedBeforeAnyRequest() {
        val registration = Robolectric.buildActivity(EmailRegistrationActivity::class.java).setup().get()
        // An address with no @ at all.
        fill(registration, "Gala", "Ortiz", "gala.ortiz", "gala-pass-7", gdpr = true)

        assertEquals(app.getString(R.string.email_registration_email_not_valid_error), error(registration, R.id.emailRegistrationEmailContainer))
        assertTrue(createRequests().isEmpty())
    }

    @Test
    fun aShortPasswordIsRefusedBeforeAnyRequest() {
        val minimum = app.resources.getInteger(R.integer.min_password_length)
        val registration = Robolectric.buildActivity(EmailRegistrationActivity::class.java).setup().get()
        // One character under min_password_length. The expected message is the plural form for
        // that minimum, formatted with it.
        fill(registration, "Gala", "Ortiz", NEW_EMAIL, "x".repeat(minimum - 1), gdpr = true)

        assertEquals(app.resources.getQuantityString(R.plurals.email_registration_password_too_short_error, minimum, minimum),
                error(registration, R.id.emailRegistrationPasswordContainer))
        assertTrue(createRequests().isEmpty())
    }

    @Test
    fun withoutTheGdprConsentNothingIsSent() {
        val registration = Robolectric.buildActivity(EmailRegistrationActivity::class.java).setup().get()
        fill(registration, "Gala", "Ortiz", NEW_EMAIL, "gala-pass-7", gdpr = false)

        // A missing consent is shown by a separate error view becoming visible, not by a
        // TextInputLayout error.
        assertEquals(View.VISIBLE, registration.findViewById<View>(R.id.emailRegistrationGdprError).visibility)
        assertTrue(createRequests().isEmpty())
    }

    @Test
    fun anAddressAlreadyInUseIsRefused() {
        val registration = Robolectric.buildActivity(EmailRegistrationActivity::class.java).setup().get()
        fill(registration, "Ana", "García", "ana.garcia@acme-iberia.example", "another-pass", gdpr = true)
        // This address already belongs to an account, so the server answers 409 and the screen
        // sets the address error. That error appearing is the signal to stop waiting.
        idleMainLooperUntil { error(registration, R.id.emailRegistrationEmailContainer) != null }

        assertEquals(listOf("POST /api/v2/users/create_with_email -> 409"), createRequests())
        assertEquals(app.getString(R.string.email_registration_account_in_use_by_email),
                error(registration, R.id.emailRegistrationEmailContainer))
        assertFalse(registration.isFinishing)
    }

    private companion object {
        const val NEW_EMAIL = "gala.ortiz@acme-iberia.example"
    }
}
