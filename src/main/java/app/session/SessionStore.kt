/*
 * Saves a sign-in's result through the SessionManager singleton, with one setter per value, each
 * given the context from the app's singleton instance.
 */
package app.session

import com.welmelio.guudjob.Guudjob
import session.SessionManager

/**
 * Stores a session that a sign-in returned where the rest of the app reads it, in SessionManager:
 * the user, the user's tokens and the two consent flags.
 */
class SessionStore {

    fun saveSession(
        userId: String,
        accessToken: String,
        refreshToken: String,
        gdprAccepted: Boolean,
        termsAccepted: Boolean
    ) {
        // The context is taken from the app instance, so callers need none; the five writes are
        // separate calls in a fixed order.
        val context = Guudjob.getInstance()
        val sessionManager = SessionManager.getInstance()
        sessionManager.setUserId(context, userId)
        sessionManager.setAccessToken(context, accessToken)
        sessionManager.setRefreshToken(context, refreshToken)
        sessionManager.setGdprAccepted(context, gdprAccepted)
        sessionManager.setTermsAccepted(context, termsAccepted)
    }
}
