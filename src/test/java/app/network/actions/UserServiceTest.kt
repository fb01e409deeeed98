/*
 * Runs the splash's session steps on UserService against the Backend rule's server. One Result
 * object serves as both the user callback and the success callback, and records in outcome which
 * callback fired. Each test starts the call, idles the main looper until outcome is set, and then
 * checks both the result and what the server recorded, such as its request log or the stored push
 * tokens.
 */
package app.network.actions

import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * The splash's session steps on the v1 layer, against the back-end stand-in: the current user is
 * fetched with the stored session (users/me), a missing session is an authentication failure
 * without a request, and the device's push token is posted for the user (firebase_tokens).
 */
@RunWith(RobolectricTestRunner::class)
class UserServiceTest {

    @get:Rule
    val backend = Backend()

    @Test
    fun theStoredSessionFetchesItsUser() {
        signIn(BRUNO, BRUNO_PASSWORD)

        val result = Result()
        UserService().fetchCurrentUser(result)
        idleMainLooperUntil { result.outcome != null }

        assertEquals("loaded", result.outcome)
        assertEquals("u2", result.user!!.id)
        assertEquals(BRUNO, result.user!!.email)
        // The user's fields must come from the server's record for the signed-in account, not from
        // the sign-in call.
        assertEquals("c1", result.user!!.mainCompanyId)
    }

    @Test
    fun withoutASessionTheUserIsNotAuthenticated() {
        val result = Result()
        UserService().fetchCurrentUser(result)
        idleMainLooperUntil { result.outcome != null }

        assertEquals("authentication failure", result.outcome)
        // The failure is decided before any request: the server's log must not hold a users/me
        // call.
        assertTrue(backend.server.requests().none { it.contains("/users/me") })
    }

    @Test
    fun thePushTokenIsPostedForTheUser() {
        signIn(BRUNO, BRUNO_PASSWORD)

        val result = Result()
        // This needs the session from signIn, because the server files the token under the
        // signed-in user.
        UserService().updateFirebaseToken2("device-token-1", result)
        idleMainLooperUntil { result.outcome != null }

        assertEquals("success", result.outcome)
        // The server keeps the posted token under the user's id, so this checks where it was
        // stored and not only the callback.
        assertEquals(listOf("device-token-1"), backend.server.pushTokensOf("u2"))
    }

    /**
     * Every failure callback sets a distinct string, so a wrong path fails the equality check with
     * a readable value.
     */
    private class Result : UserService.UserCallback2, UserService.SuccessCallback2 {
        var outcome: String? = null
        /**
         * Set only by onUserLoaded; the other callbacks leave it null.
         */
        var user: User? = null

        override fun onUserLoaded(user: User, configuration: UserDetailConfiguration?) {
            this.user = user
            outcome = "loaded"
        }

        override fun onSuccess() { outcome = "success" }
        override fun onAuthenticationFailure() { outcome = "authentication failure" }
        override fun onForbiddenFailure() { outcome = "forbidden" }
        override fun onNeedToConfirmMail(model: String?, prodRef: String?, messageKey: String?, alert: String?) { outcome = "confirm mail" }
        override fun onNetworkFailure2() { outcome = "network failure" }
        override fun onUnknownFailure2(exception: Exception?) { outcome = "unknown failure" }
        override fun onUserBanned() { outcome = "banned" }
        override fun onUserBlocked() { outcome = "blocked" }
        override fun onUserNoLongerExists() { outcome = "gone" }
    }

    private companion object {
        const val BRUNO = "bruno.costa@acme-iberia.example"
        const val BRUNO_PASSWORD = "bruno-pass-2"
    }
}
