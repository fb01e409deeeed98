/*
 * Robolectric tests show EditMailFragment as a dialog over a bare AppCompatActivity, enter an
 * address and press accept. A listener records the addresses the dialog hands over, and the tests
 * check these along with the update requests and the field's error. The success test goes on
 * through the splash, the mailed confirmation link fetched over HTTP, AutoEmailLauncherActivity
 * and a second splash. It ends by signing in with the new address.
 */
package com.welmelio.guudjob.userinterface.login.mail.confirm.editmail

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.login.home.AutoEmailLauncherActivity
import com.welmelio.guudjob.userinterface.login.home.LoginActivity
import com.welmelio.guudjob.userinterface.splash.SplashActivity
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
import testsupport.PlayServicesAvailable
import testsupport.idleMainLooperUntil
import testsupport.signIn
import testsupport.startedScreen
import java.net.HttpURLConnection
import java.net.URL

/**
 * Change the e-mail to confirm: the dialog sends the new address (v1 PUT users/update_email) and
 * hands it to its listener once the server took it; the next launch asks to confirm it, the
 * mailed link confirms it in the browser, and the page it leads to opens the e-mail login, where
 * the new address signs in. An address of another account or a malformed one is refused on the
 * field, the latter before any request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesAvailable::class])
class EditMailFragmentTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The listener appends each address the dialog hands over; it stays empty when the server
     * refuses the address or the request is never sent.
     */
    private val submitted = mutableListOf<String>()

    private fun showDialog(): EditMailFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // AppTheme is applied before the dialog is shown, so its views are inflated with the app's
        // theme.
        activity.setTheme(R.style.AppTheme)
        val fragment = EditMailFragment.newInstance(ANA)
        fragment.setListener { submitted.add(it) }
        fragment.show(activity.supportFragmentManager, "editMail")
        // Idling commits the show transaction, so requireView() works afterward.
        ShadowLooper.idleMainLooper()
        return fragment
    }

    private fun submit(fragment: EditMailFragment, mail: String) {
        fragment.requireView().findViewById<EditText>(R.id.edit_mail_mail_field).setText(mail)
        fragment.requireView().findViewById<View>(R.id.edit_mail_accept_button).performClick()
        // The request may still be in flight after this idle, so callers wait on the request log.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Returns null while the field shows no error.
     */
    private fun mailError(fragment: EditMailFragment) =
            fragment.requireView().findViewById<TextInputLayout>(R.id.edit_mail_mail_field_container).error?.toString()

    /**
     * Other requests are ignored; only e-mail updates are kept, in order.
     */
    private fun updates() = backend.server.requests().filter { it.contains("/api/v2/users/update_email") }

    @Test
    fun aNewAddressIsSentThenConfirmedByItsLink() {
        signIn(ANA, ANA_PASSWORD)
        val fragment = showDialog()

        submit(fragment, NEW_MAIL)
        // The first wait sees the request logged; the second sees the listener called once the
        // answer reaches the main thread.
        idleMainLooperUntil { updates().isNotEmpty() }
        idleMainLooperUntil { submitted.isNotEmpty() }

        assertEquals(listOf("PUT /api/v2/users/update_email -> 200"), updates())
        assertEquals(listOf(NEW_MAIL), submitted)
        assertNull(mailError(fragment))

        // The app is launched as the launcher would launch it; with the address still unconfirmed,
        // users/me answers 403 and the splash shows the new address in a toast.
        Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        idleMainLooperUntil { ShadowToast.getTextOfLatestToast() == NEW_MAIL }
        assertTrue(backend.server.requests().contains("GET /api/v3/users/me -> 403"))

        // The browser requests the mailed link, which confirms the address and redirects to the page the app takes.
        val link = URL(backend.server.confirmationLinkOf(NEW_MAIL)!!).openConnection() as HttpURLConnection
        // Redirects are turned off so the 302 and its Location header can be read.
        link.instanceFollowRedirects = false
        assertEquals(302, link.responseCode)
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link.getHeaderField("Location")))
        // The Location must be claimed by exactly one activity, AutoEmailLauncherActivity.
        assertEquals(listOf(AutoEmailLauncherActivity::class.java.name),
                app.packageManager.queryIntentActivities(view, 0).map { it.activityInfo.name })
        Robolectric.buildActivity(AutoEmailLauncherActivity::class.java, view).setup()
        // The first launch may also restart the splash on its other 403s: the link's splash is the one it marks.
        val next = generateSequence { shadowOf(app).nextStartedActivity }.first { it.getBooleanExtra("autoEmailLogin", false) }
        val splash = Robolectric.buildActivity(SplashActivity::class.java, next).setup().get()
        val login = startedScreen(splash, LoginActivity::class.java)
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The splash started from the link opens the sign-in screen directly on the e-mail login.
        assertTrue(login.getBooleanExtra("startEmailLogin", false))
        // The new address now signs in with the old password, as the same user u1.
        assertEquals("u1", signIn(NEW_MAIL, ANA_PASSWORD).userId)
    }

    @Test
    fun anotherAccountsAddressIsRefused() {
        signIn(ANA, ANA_PASSWORD)
        val fragment = showDialog()

        // This address belongs to another seeded account.
        submit(fragment, "bruno.costa@acme-iberia.example")
        idleMainLooperUntil { updates().isNotEmpty() }
        // The field's error is set on the main thread after the 409 answer arrives.
        idleMainLooperUntil { mailError(fragment) != null }

        assertEquals(listOf("PUT /api/v2/users/update_email -> 409"), updates())
        assertEquals(app.getString(R.string.edit_mail_mail_already_in_use_error), mailError(fragment))
        // On refusal the listener is never called.
        assertTrue(submitted.isEmpty())
    }

    @Test
    fun aMalformedAddressIsRefusedBeforeAnyRequest() {
        signIn(ANA, ANA_PASSWORD)
        val fragment = showDialog()

        // The address has no domain, so the check happens on the spot and the test asserts without
        // waiting.
        submit(fragment, "ana.new@")

        assertEquals(app.getString(R.string.edit_mail_mail_not_valid_error), mailError(fragment))
        assertTrue(updates().isEmpty())
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
        const val NEW_MAIL = "ana.new@acme-iberia.example"
    }
}
