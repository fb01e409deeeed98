/*
 * Runs RouterPresenter for a signed-in user and records what it tells its RouterView: whether to
 * offer the user-kind screen, and the profile id. route attaches the presenter to a fresh screen
 * and idles the main looper until showResult is called. Saving a kind through UserKindPresenter
 * must send a single update request, after which the same user's route no longer offers the
 * screen. An employee account is never offered it.
 */
package app.routing

import app.presenter.ScreenView
import com.welmelio.guudjob.android.models.UserKind
import java.lang.ref.Reference
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * Choose the user kind: the screen is offered (v1 users/me/show_screen_user_type) to a user
 * outside any company who has not chosen yet, with their profile; the kind chosen on it is saved
 * (v1 PUT users/update_user_type), after which it is not offered again. Employees never see it.
 */
@RunWith(RobolectricTestRunner::class)
class RouterPresenterTest {

    @get:Rule
    val backend = Backend()

    /** What the router screen was told: show the kind screen?, and the profile id. */
    private class Screen : ScreenView, RouterView {
        // Null until showResult is called, which is the condition route waits for.
        var result: Pair<Boolean, String?>? = null
        // Progress and error calls are ignored; only showResult matters here.
        override fun setProgressVisible(visible: Boolean) {}
        override fun showGenericError() {}
        override fun showNetworkError() {}
        override fun showPermissionDenied() {}
        override fun showResult(success: Boolean, message: String?) {
            result = success to message
        }
    }

    private fun route(): Pair<Boolean, String?> {
        val screen = Screen()
        // The request's callback holds the presenter weakly, so the test keeps it, as a screen does.
        val presenter = RouterPresenter()
        // Attaching starts the request, so nothing else is needed to trigger routing.
        presenter.attach(screen)
        idleMainLooperUntil { screen.result != null }
        // Keeps the presenter strongly reachable until the result is read, so it cannot be
        // collected before its callback runs.
        Reference.reachabilityFence(presenter)
        return screen.result!!
    }

    @Test
    fun aUserOutsideACompanyIsAskedOnceForTheirKind() {
        signIn("felix.moreno@mail.example", "felix-pass-6")

        // true offers the kind screen, here with the user's own profile id.
        assertEquals(true to "p6", route())

        UserKindPresenter().saveKind(UserKind.RATER)
        // saveKind has no callback here, so the test waits for the request to appear in the
        // server's log.
        idleMainLooperUntil { backend.server.requests().any { it.startsWith("PUT /api/v1/users/update_user_type") } }

        assertEquals(listOf("PUT /api/v1/users/update_user_type -> 200"),
                backend.server.requests().filter { it.contains("update_user_type") })
        // The same user is no longer offered the screen once the kind is saved.
        assertEquals(false to "p6", route())
    }

    @Test
    fun anEmployeeIsNotAsked() {
        signIn("ana.garcia@acme-iberia.example", "ana-pass-1")

        assertEquals(false to "p1", route())
    }
}
