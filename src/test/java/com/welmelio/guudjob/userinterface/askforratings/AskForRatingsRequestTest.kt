package com.welmelio.guudjob.userinterface.askforratings

import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IAskForRatingsInterface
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
 * Ask clients for ratings at the request the contact screen sends
 * (MainAskForRatingsPresenter.sendRatings): the profile's owner asks the chosen addresses; another
 * user may not ask for someone else's profile.
 */
@RunWith(RobolectricTestRunner::class)
class AskForRatingsRequestTest {

    @get:Rule
    val backend = Backend()

    private fun ask(profileId: String, emails: List<String>): String {
        // Stays null until a callback fires; each failure kind maps to its own word, so a test can
        // name the outcome it expects.
        var outcome: String? = null
        RestServices.getInstance().askForRatings(profileId, emails, object : IAskForRatingsInterface {
            override fun onSuccess() { outcome = "sent" }
            override fun onNetworkFailure() { outcome = "network" }
            override fun onAuthenticationFailure() { outcome = "authentication" }
            override fun onForbiddenFailure() { outcome = "forbidden" }
            override fun onUserBlocked() { outcome = "blocked" }
            override fun onUserBanned() { outcome = "banned" }
            override fun onUserNoLongerExists() { outcome = "gone" }
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                outcome = "confirm mail"
            }
            override fun onUnknownFailure(e: Exception?) { outcome = "unknown" }
        })
        // Returns on the first callback that fires.
        idleMainLooperUntil { outcome != null }
        return outcome!!
    }

    @Test
    fun theOwnerAsksTheChosenContacts() {
        signIn(ANA, ANA_PASSWORD)
        assertEquals("sent", ask(ANA_PROFILE, listOf("client.one@example.com", "client.two@example.com")))
        assertTrue(backend.server.requests().contains("POST /api/v1/profiles/$ANA_PROFILE/invitations -> 201"))
    }

    @Test
    fun nobodyAsksForSomeoneElsesProfile() {
        signIn(BRUNO, BRUNO_PASSWORD)
        // A user who does not own the profile gets onForbiddenFailure, not a network or
        // authentication failure.
        assertEquals("forbidden", ask(ANA_PROFILE, listOf("client.one@example.com")))
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
        const val BRUNO = "bruno.costa@acme-iberia.example"
        const val BRUNO_PASSWORD = "bruno-pass-2"
        const val ANA_PROFILE = "p1"
    }
}
