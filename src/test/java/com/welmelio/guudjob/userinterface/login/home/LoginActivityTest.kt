/*
 * Robolectric tests walk the e-mail login as the splash starts it. LoginActivity, given
 * "startEmailLogin", starts MailLoginActivity for a result; the test fills the fields, clicks log
 * in, and passes the result back by hand. It then repeats what the splash does with the tokens and
 * loads the current user through UserService with a callback that records the outcome. The cancel
 * test checks that LoginActivity stays open and can start the e-mail login again.
 */
package com.welmelio.guudjob.userinterface.login.home

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import app.network.actions.UserService
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.userinterface.login.mail.login.MailLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import testsupport.viewWithText

/**
 * Log in with e-mail and password, as the splash reaches it: the splash starts LoginActivity for a
 * result with "startEmailLogin"; it opens the e-mail login, which logs the seeded user in against
 * the back-end stand-in (v2 login_with_email) and hands the tokens back up to the splash.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun logsInWithEmailAndPasswordAndReturnsTheTokensThatOpenTheSession() {
        // With "startEmailLogin" set, LoginActivity starts the e-mail login on its own during
        // setup, with no click.
        val login = Robolectric.buildActivity(LoginActivity::class.java,
                Intent(app, LoginActivity::class.java).putExtra("startEmailLogin", true)).setup().get()

        val mailLoginRequest = shadowOf(login).nextStartedActivityForResult
        assertEquals(MailLoginActivity::class.java.name, mailLoginRequest.intent.component?.className)

        val mailLogin = Robolectric.buildActivity(MailLoginActivity::class.java, mailLoginRequest.intent).setup().get()
        mailLogin.findViewById<EditText>(R.id.mail_login_email_field).setText(ANA)
        mailLogin.findViewById<EditText>(R.id.mail_login_password_field).setText(ANA_PASSWORD)
        // viewWithText finds the button by its label string rather than by its id.
        mailLogin.viewWithText(R.string.mail_login_log_in).performClick()
        // MailLoginActivity finishes only after the server has answered the login, so the test
        // waits for that.
        idleMainLooperUntil { mailLogin.isFinishing }

        val mailLoginResult = shadowOf(mailLogin)
        assertEquals(Activity.RESULT_OK, mailLoginResult.resultCode)
        // Robolectric does not deliver results between activities it built, so the e-mail login's
        // result is handed to LoginActivity here.
        shadowOf(login).receiveResult(mailLoginRequest.intent, mailLoginResult.resultCode, mailLoginResult.resultIntent)

        // LoginActivity passes the tokens on and finishes in the same step.
        assertTrue(login.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        val tokens = shadowOf(login).resultIntent
        val accessToken = tokens.getStringExtra("access_token")
        val refreshToken = tokens.getStringExtra("refresh_token")
        // isNullOrEmpty fails the test whether the extra is missing or empty.
        assertFalse(accessToken.isNullOrEmpty())
        assertFalse(refreshToken.isNullOrEmpty())
        assertTrue(backend.server.requests().any { it.startsWith("POST /api/v3/login_with_email -> 200") })

        // The splash stores the tokens (SplashPresenter.onTokensReceived) and fetches the user
        // with them (v1 users/me).
        val session = SessionManager.getInstance()
        session.setAccessToken(app, accessToken)
        session.setRefreshToken(app, refreshToken)
        // The GDPR flag counts as false when the extra is absent.
        session.setGdprAccepted(app, tokens.getBooleanExtra("gdpr_accepted", false))
        val fetched = FetchedUser()
        // The user is loaded asynchronously, and the callback reports the outcome.
        UserService().fetchCurrentUser(fetched)
        // Every callback sets done, so the wait also ends on failure, and the assertion below then
        // reports it.
        idleMainLooperUntil { fetched.done }

        assertNotNull(fetched.user)
        assertEquals("u1", fetched.user!!.id)
        assertEquals(ANA, fetched.user!!.email)
    }

    @Test
    fun aCancelledEmailLoginLeavesTheSignInScreenOpen() {
        val login = Robolectric.buildActivity(LoginActivity::class.java,
                Intent(app, LoginActivity::class.java).putExtra("startEmailLogin", true)).setup().get()
        val mailLoginRequest = shadowOf(login).nextStartedActivityForResult

        // A cancelled e-mail login returns no data.
        shadowOf(login).receiveResult(mailLoginRequest.intent, Activity.RESULT_CANCELED, null)

        assertFalse(login.isFinishing)
        // The sign-in screen's e-mail button starts the same e-mail login again for a result.
        login.findViewById<android.view.View>(R.id.loginEmailButton).performClick()
        assertEquals(MailLoginActivity::class.java.name,
                shadowOf(login).nextStartedActivityForResult.intent.component?.className)
    }

    /**
     * A UserService callback that ends the wait on every outcome; only onUserLoaded fills user, so
     * user stays null on any failure.
     */
    private class FetchedUser : UserService.UserCallback2 {
        var user: User? = null
        var done = false

        /**
         * The configuration is ignored; only the user is checked.
         */
        override fun onUserLoaded(user: User, configuration: UserDetailConfiguration?) {
            this.user = user
            done = true
        }

        override fun onAuthenticationFailure() { done = true }
        override fun onForbiddenFailure() { done = true }
        override fun onNeedToConfirmMail(model: String?, prodRef: String?, messageKey: String?, alert: String?) { done = true }
        override fun onNetworkFailure2() { done = true }
        override fun onUnknownFailure2(exception: Exception?) { done = true }
        override fun onUserBanned() { done = true }
        override fun onUserBlocked() { done = true }
        override fun onUserNoLongerExists() { done = true }
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
    }
}
