package com.welmelio.guudjob.userinterface.login.mail.confirm.editmail

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.qpeople.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * Change the e-mail to confirm: the dialog sends the new address (v1 PUT users/update_email) and
 * hands it to its listener once the server took it; an address of another account or a malformed
 * one is refused on the field, the latter before any request.
 */
@RunWith(RobolectricTestRunner::class)
class EditMailFragmentTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()
    private val submitted = mutableListOf<String>()

    private fun showDialog(): EditMailFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val fragment = EditMailFragment.newInstance(ANA)
        fragment.setListener { submitted.add(it) }
        fragment.show(activity.supportFragmentManager, "editMail")
        ShadowLooper.idleMainLooper()
        return fragment
    }

    private fun submit(fragment: EditMailFragment, mail: String) {
        fragment.requireView().findViewById<EditText>(R.id.edit_mail_mail_field).setText(mail)
        fragment.requireView().findViewById<View>(R.id.edit_mail_accept_button).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun mailError(fragment: EditMailFragment) =
            fragment.requireView().findViewById<TextInputLayout>(R.id.edit_mail_mail_field_container).error?.toString()

    private fun updates() = backend.server.requests().filter { it.contains("/api/v2/users/update_email") }

    @Test
    fun aNewAddressIsSentAndHandedOn() {
        signIn(ANA, ANA_PASSWORD)
        val fragment = showDialog()

        submit(fragment, "ana.new@acme-iberia.example")
        idleMainLooperUntil { updates().isNotEmpty() }
        idleMainLooperUntil { submitted.isNotEmpty() }

        assertEquals(listOf("PUT /api/v2/users/update_email -> 200"), updates())
        assertEquals(listOf("ana.new@acme-iberia.example"), submitted)
        assertNull(mailError(fragment))
    }

    @Test
    fun anotherAccountsAddressIsRefused() {
        signIn(ANA, ANA_PASSWORD)
        val fragment = showDialog()

        submit(fragment, "bruno.costa@acme-iberia.example")
        idleMainLooperUntil { updates().isNotEmpty() }
        idleMainLooperUntil { mailError(fragment) != null }

        assertEquals(listOf("PUT /api/v2/users/update_email -> 409"), updates())
        assertEquals(app.getString(R.string.edit_mail_mail_already_in_use_error), mailError(fragment))
        assertTrue(submitted.isEmpty())
    }

    @Test
    fun aMalformedAddressIsRefusedBeforeAnyRequest() {
        signIn(ANA, ANA_PASSWORD)
        val fragment = showDialog()

        submit(fragment, "ana.new@")

        assertEquals(app.getString(R.string.edit_mail_mail_not_valid_error), mailError(fragment))
        assertTrue(updates().isEmpty())
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
    }
}
