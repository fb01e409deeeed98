/*
 * Sends the user from the sign-in screen to the e-mail login or the registration screen, each
 * started for a result under its own request code. A successful result that carries both tokens is
 * relayed to whoever started this activity, and then the activity finishes. A register request
 * coming back from the e-mail login opens the registration screen instead.
 */
package com.welmelio.guudjob.userinterface.login.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.login.mail.login.MailLoginActivity
import com.welmelio.guudjob.userinterface.login.mail.register.EmailRegistrationActivity

/**
 * The sign-in screen that the splash starts for a result (request code 1). It leads to the e-mail
 * login (MailLoginActivity, which turns to Azure SSO in the builds that use it) and to the e-mail
 * registration (EmailRegistrationActivity, also reached from the e-mail login's register button),
 * and hands what they return back to the splash: RESULT_OK with "access_token", "refresh_token",
 * "gdpr_accepted" and "terms_accepted" (a new account has accepted neither yet). With the
 * "startEmailLogin" extra (the auto login after an e-mail confirmation link) it opens the e-mail
 * login at once. Leaving without signing in returns RESULT_CANCELED, which ends the splash.
 */
class LoginActivity : AppCompatActivity() {

    /**
     * Request codes of the two child screens; onActivityResult acts only on these two.
     */
    companion object {
        private const val REQUEST_MAIL_LOGIN = 1
        private const val REQUEST_REGISTRATION = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        findViewById<Button>(R.id.loginEmailButton).setOnClickListener { openMailLogin() }
        findViewById<Button>(R.id.loginRegisterButton).setOnClickListener { openRegistration() }

        // Only on the first start: after a recreation the e-mail login is already on top.
        if (savedInstanceState == null && intent.getBooleanExtra("startEmailLogin", false)) {
            openMailLogin()
        }
    }

    private fun openMailLogin() {
        startActivityForResult(Intent(this, MailLoginActivity::class.java), REQUEST_MAIL_LOGIN)
    }

    private fun openRegistration() {
        startActivityForResult(Intent(this, EmailRegistrationActivity::class.java), REQUEST_REGISTRATION)
    }

    /**
     * A cancelled login or registration leaves this screen open, so the user can try again or
     * leave.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with other request codes, non-OK results and OK results without an intent all
        // return here and change nothing.
        if ((requestCode != REQUEST_MAIL_LOGIN && requestCode != REQUEST_REGISTRATION)
                || resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        // The e-mail login can answer with registerClicked instead of tokens; this check runs
        // first, so the flag wins even if tokens came with it.
        if (data.getBooleanExtra("registerClicked", false)) {
            openRegistration()
            return
        }
        val accessToken = data.getStringExtra("access_token")
        val refreshToken = data.getStringExtra("refresh_token")
        // Both tokens must be present and non-empty; an OK result where, say, the refresh token is
        // empty is dropped and this screen stays open.
        if (accessToken.isNullOrEmpty() || refreshToken.isNullOrEmpty()) {
            return
        }
        // The consent flags default to false when the child left them out, so the caller reads an
        // absent flag as not accepted.
        setResult(Activity.RESULT_OK, Intent()
                .putExtra("access_token", accessToken)
                .putExtra("refresh_token", refreshToken)
                .putExtra("gdpr_accepted", data.getBooleanExtra("gdpr_accepted", false))
                .putExtra("terms_accepted", data.getBooleanExtra("terms_accepted", false)))
        finish()
    }
}
