/*
 * Robolectric tests drive AzureSSOActivity, with ShadowProduct choosing at run time which product
 * the app believes it is. Before each test the product is set and a package signature is
 * installed; after each test the product is reset. Each test puts the MSAL account in shared
 * preferences, runs the sign-in until the screen finishes or shows a dialog, then checks the
 * sso/login_with_saml requests, the result intent and the session. In the token test the e-mail
 * login starts the sign-on for a result, and the test hands that result back to it.
 */
package com.welmelio.guudjob.userinterface.login

import android.app.Activity
import android.content.Context
import android.content.pm.Signature
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.login.mail.login.MailLoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import session.SessionManager
import testsupport.Backend
import testsupport.ShadowProduct
import testsupport.idleMainLooperUntil

/**
 * Log in with Azure SSO (Indra's product; this build's own has no Azure configuration, so the
 * product is set through ShadowProduct): the MSAL sign-in gives the account, the app looks its
 * user up by e-mail in the company whose sign-on has this app's Azure id (v1 sso/login_with_saml),
 * stores the session and returns the tokens. In Cepsa's product the e-mail login turns to the
 * sign-on, which looks the user up by the Azure token (v2 sso/login_with_saml) and hands the
 * tokens back to the e-mail login. An account the company doesn't know is told it is not registered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowProduct::class], instrumentedPackages = ["com.welmelio.guudjob.Guudjob"])
class AzureSSOActivityTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun indraBuild() {
        // Every test starts on this product; one test switches to another before building any
        // screen.
        ShadowProduct.product = "com.guudjob.indra"
        // The redirect URI written into the MSAL configuration carries the signing certificate's hash.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
                arrayOf(Signature("0123456789abcdef"))
    }

    @After
    fun restoreProduct() {
        // ShadowProduct keeps the product in shared state, so it must be reset or the next test
        // class would still see it.
        ShadowProduct.reset()
    }

    /** The account MSAL signs in when the app gives no login hint. */
    private fun azureAccount(username: String) {
        // commit() writes synchronously, so the account is stored before the activity reads it.
        app.getSharedPreferences("msal_standin", Context.MODE_PRIVATE).edit().putString("username", username).commit()
    }

    /**
     * Only SSO login entries are kept, in order, so an assertion pins both the endpoint version
     * and the status.
     */
    private fun ssoLogins() = backend.server.requests().filter { it.contains("/sso/login_with_saml") }

    @Test
    fun aCompanyAccountSignsInAndGetsItsTokens() {
        azureAccount(ANA)
        val activity = Robolectric.buildActivity(AzureSSOActivity::class.java).setup().get()
        // On success the activity finishes itself after setting its result.
        idleMainLooperUntil { activity.isFinishing }

        // Exactly one lookup by e-mail, and it was found.
        assertEquals(listOf("POST /api/v1/sso/login_with_saml -> 200"), ssoLogins())
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertNotNull(result.resultIntent.getStringExtra("access_token"))
        assertNotNull(result.resultIntent.getStringExtra("refresh_token"))
        assertTrue(SessionManager.getInstance().isLoggedIn(app))
        // The session now holds the found user's id as well as the login.
        assertEquals("u1", SessionManager.getInstance().getUserId(app))
    }

    @Test
    fun theTokenProductSignsInTheAccountItsTokenNames() {
        // Switching product before MailLoginActivity is built makes the e-mail login start the
        // sign-on at once, as the next line reads from the for-result queue.
        ShadowProduct.product = "com.guudjob.cepsa"
        azureAccount("gil.sousa@northwind.example")
        val mailLogin = Robolectric.buildActivity(MailLoginActivity::class.java).setup().get()
        val sso = shadowOf(mailLogin).nextStartedActivityForResult
        // Building the sign-on screen from the started intent carries the e-mail login's extras.
        val activity = Robolectric.buildActivity(AzureSSOActivity::class.java, sso.intent).setup().get()
        idleMainLooperUntil { activity.isFinishing }

        assertEquals(listOf("POST /api/v2/sso/login_with_saml -> 200"), ssoLogins())
        // Robolectric does not route results between activities it built, so the sign-on result is
        // delivered by hand.
        shadowOf(mailLogin).receiveResult(sso.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(mailLogin).resultCode)
        assertNotNull(shadowOf(mailLogin).resultIntent.getStringExtra("access_token"))
        // u7 is the user the token names, which is not the user found by e-mail in the first test.
        assertEquals("u7", SessionManager.getInstance().getUserId(app))
    }

    @Test
    fun anAccountTheCompanyDoesNotKnowIsNotRegistered() {
        azureAccount("felix.moreno@mail.example")
        val activity = Robolectric.buildActivity(AzureSSOActivity::class.java).setup().get()
        // For an unknown account the activity shows a dialog instead of finishing, so the test
        // waits for the dialog.
        idleMainLooperUntil { ShadowDialog.getLatestDialog() is MaterialDialog }

        // The lookup answers 404 for an account the company does not know.
        assertEquals(listOf("POST /api/v1/sso/login_with_saml -> 404"), ssoLogins())
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        val title = dialog.view.findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_text_title)
        assertEquals(app.getString(R.string.azure_user_not_registered), title.text.toString())
        assertFalse(SessionManager.getInstance().isLoggedIn(app))
        // No session is stored and the screen stays open behind the dialog.
        assertFalse(activity.isFinishing)
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
    }
}
