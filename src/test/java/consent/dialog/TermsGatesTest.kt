/*
 * Checks the two consent gates a signed-in user can meet. ShadowProduct sets which brand the build
 * reports, and showIfNeeded says whether a MaterialDialog was shown. The positive button posts
 * only once the checkbox prompt is ticked, and a gate built afterwards on a fresh activity stays
 * shut. Every test signs in first, since the gates read the session, and the After hook resets
 * ShadowProduct so one test's product never leaks into the next.
 */
package consent.dialog

import androidx.appcompat.app.AppCompatActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.checkbox.getCheckBoxPrompt
import org.junit.After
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import session.SessionManager
import testsupport.Backend
import testsupport.ShadowProduct
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * Accept terms and GDPR, as HomeActivity asks on opening: the main brand asks for its terms, the
 * three GDPR products for their consent. The dialog can't be left without ticking its box; once
 * accepted, the server records it (v2 accept_terms_conditions_no_premium, accepted_rgpd) and the
 * session remembers it, so the gate stays closed. This build's own product shows neither gate, so
 * the others are set through ShadowProduct.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowProduct::class], instrumentedPackages = ["com.welmelio.guudjob.Guudjob"])
class TermsGatesTest {

    /**
     * Answers the requests the gates make and records each as a "METHOD path -> status" line,
     * which posted filters.
     */
    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The session singleton that signIn fills and the gates consult; the same instance is read
     * again after acceptance.
     */
    private val session = SessionManager.getInstance()

    @After
    fun restoreProduct() {
        ShadowProduct.reset()
    }

    /**
     * A bare AppCompatActivity taken through its lifecycle is enough to host a dialog; each call
     * builds a new one, so a later gate check is not tied to the earlier dialog.
     */
    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * The main looper is idled first, since the dialog is shown by a posted message; the cast
     * fails if the latest dialog is not a MaterialDialog.
     */
    private fun shownDialog(): MaterialDialog {
        ShadowLooper.idleMainLooper()
        return ShadowDialog.getLatestDialog() as MaterialDialog
    }

    /**
     * Keeps only the recorded POSTs whose path starts with path, so an empty list means nothing
     * was sent there.
     */
    private fun posted(path: String) = backend.server.requests().filter { it.startsWith("POST $path") }

    @Test
    fun thisBuildsProductShowsNeitherGate() {
        signIn(CARLA, CARLA_PASSWORD)
        val activity = activity()

        // For this build's own product both gates return false and no dialog is created at all.
        assertFalse(GdprTermsGate(activity).showIfNeeded())
        assertFalse(TermsDialogGate(activity).showIfNeeded())
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun theMainBrandsTermsAreAcceptedOnlyWithTheBoxTicked() {
        ShadowProduct.product = "com.example.mainapp"
        signIn(CARLA, CARLA_PASSWORD)

        assertTrue(TermsDialogGate(activity()).showIfNeeded())
        val dialog = shownDialog()
        // Accepting with the box unticked leaves the dialog open and sends nothing.
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(dialog.isShowing)
        assertTrue(posted("/api/v1/users/me/accept_terms_conditions_no_premium").isEmpty())

        dialog.getCheckBoxPrompt().isChecked = true
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        // The POST is asynchronous, so the looper is idled until the request is recorded rather
        // than once.
        idleMainLooperUntil { posted("/api/v1/users/me/accept_terms_conditions_no_premium").isNotEmpty() }

        assertFalse(dialog.isShowing)
        assertEquals(listOf("POST /api/v1/users/me/accept_terms_conditions_no_premium -> 200"),
                posted("/api/v1/users/me/accept_terms_conditions_no_premium"))
        assertTrue(session.isTermsRequired(app))
        // A gate built on a new activity now returns false, so the acceptance outlives the dialog.
        assertFalse(TermsDialogGate(activity()).showIfNeeded())
    }

    @Test
    fun aGdprProductRecordsTheConsent() {
        // A GDPR product; only the GDPR gate is exercised here.
        ShadowProduct.product = "com.guudjob.aconnect"
        signIn(CARLA, CARLA_PASSWORD)

        assertTrue(GdprTermsGate(activity()).showIfNeeded())
        val dialog = shownDialog()
        dialog.getCheckBoxPrompt().isChecked = true
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        idleMainLooperUntil { posted("/api/v1/users/me/accepted_rgpd").isNotEmpty() }

        assertEquals(listOf("POST /api/v1/users/me/accepted_rgpd -> 200"), posted("/api/v1/users/me/accepted_rgpd"))
        assertTrue(session.isConsentRequired(app))
        assertFalse(GdprTermsGate(activity()).showIfNeeded())
    }

    private companion object {
        const val CARLA = "carla.ruiz@acme-iberia.example"
        const val CARLA_PASSWORD = "carla-pass-3"
    }
}
