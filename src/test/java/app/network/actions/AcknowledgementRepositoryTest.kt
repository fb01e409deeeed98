/*
 * Creates acknowledgements through AcknowledgementRepository and reads them back through
 * RatingRequests and the detail call, catching each asynchronous result in a local and waiting for
 * it on the main looper. The first test creates as one account and then signs in as the recipient,
 * so the received list and the detail are read from the recipient's side. The other tests check
 * that a missing comment stops before any request and that a second acknowledgement of the same
 * profile comes back as UNKNOWN.
 */
package app.network.actions

import app.error.ErrorKind
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.AcknowledgementReason
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.RatingDetailConfiguration
import com.welmelio.guudjob.android.models.Role
import com.welmelio.guudjob.android.models.Survey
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
 * Acknowledge a colleague and read it back at the data layer:
 * AcknowledgementRepository, as the acknowledgement screens call it, and the received list of
 * RatingRequests, against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AcknowledgementRepositoryTest {

    @get:Rule
    val backend = Backend()

    /**
     * Fixes the reason and the role, so the tests vary only the profile and the comment.
     */
    private fun acknowledgement(profileId: String, comment: String?) = Acknowledgement(
        reason = AcknowledgementReason("reason2", "Customer focus", null, null)
    ).apply {
        // Only the id is given, and the first test shows that is enough to create the
        // acknowledgement.
        profile = Profile(profileId, null, null, null, null, null, null, null, null, null, null)
        role = Role.SAME_LEVEL
        this.comment = comment
    }

    /**
     * Returns the new id or the error kind, whichever callback fires; an exception thrown by
     * createAcknowledgement itself passes straight out to the caller.
     */
    private fun create(ack: Acknowledgement): Pair<String?, ErrorKind?> {
        var id: String? = null
        var error: ErrorKind? = null
        AcknowledgementRepository().createAcknowledgement(ack, object : AcknowledgementRepository.CreateAcknowledgementCallback {
            // Only the id is kept; the survey, company id and remaining count are not checked
            // here.
            override fun onAcknowledgementCreated(ackId: String, survey: Survey?, mainCompanyId: String, acksLeft: Int) {
                id = ackId
            }

            override fun onFailure(error0: ErrorKind) {
                error = error0
            }
        })
        // Waiting on either outcome lets a failure end the wait as well as a success.
        idleMainLooperUntil { id != null || error != null }
        return id to error
    }

    @Test
    fun anAcknowledgementIsInTheColleaguesReceivedListAndDetail() {
        signIn(CARLA, CARLA_PASSWORD)
        val (id, error) = create(acknowledgement(BRUNO_PROFILE, "Thanks for covering the release"))
        // Checking the error first makes a failed create report its kind, instead of failing later
        // on a null id.
        assertEquals(null, error)

        // Signing in again switches the session, so the list and the detail below are read as the
        // recipient.
        signIn(BRUNO, BRUNO_PASSWORD)
        var received: List<GenericRating>? = null
        // Every failure handler is a no-op, so only a delivered page ends this wait.
        RatingRequests().getProfileAcknowledgements2(BRUNO_ID, 1, 10, object : RatingRequests.RatingsPageCallback {
            override fun onRatingsPage(ratings: List<GenericRating>, nextPage: Int) { received = ratings }
            override fun onAuthenticationFailure() = Unit
            override fun onForbiddenFailure() = Unit
            override fun onMaxNumberOfRatingsExceeded2() = Unit
            override fun onNeedToConfirmMail(message: String?, buttonsTitle: String?, buttonsUrl: String?, resendUrl: String?) = Unit
            override fun onNetworkFailure2() = Unit
            override fun onUnknownFailure2(exception: Exception?) = Unit
            override fun onUserBanned() = Unit
            override fun onUserBlocked() = Unit
            override fun onUserNoLongerExists() = Unit
        })
        idleMainLooperUntil { received != null }
        // Matching on both id and comment keeps any other acknowledgement in the list from
        // satisfying the check.
        assertTrue(received!!.any { it.id == id && it.comment == "Thanks for covering the release" })

        var loaded: Acknowledgement? = null
        AcknowledgementRepository().getAcknowledgement(id!!, object : AcknowledgementRepository.AcknowledgementCallback {
            override fun onAcknowledgementLoaded(acknowledgement: Acknowledgement, configuration: RatingDetailConfiguration?) {
                loaded = acknowledgement
            }

            // Any failure ends the test at once with its kind, instead of leaving loaded null.
            override fun onFailure(error: ErrorKind) = throw AssertionError("detail failed: $error")
        })
        idleMainLooperUntil { loaded != null }
        // The reason name and the role come back as sent, so both are stored with the
        // acknowledgement.
        assertEquals("Customer focus", loaded!!.reason!!.name)
        assertEquals(Role.SAME_LEVEL, loaded!!.role)
    }

    @Test
    fun anAcknowledgementWithoutCommentIsRefusedBeforeAnyRequest() {
        signIn(CARLA, CARLA_PASSWORD)
        // Clearing the log after sign-in means only requests made by create can appear below.
        backend.server.clearRequests()
        // runCatching holds the exception thrown on the calling thread before create reaches its
        // wait.
        val refused = runCatching { create(acknowledgement(BRUNO_PROFILE, null)) }
        assertEquals("comment is null", refused.exceptionOrNull()?.message)
        // The refusal comes before any request to the recognition endpoint.
        assertTrue(backend.server.requests().none { it.contains("internal_recognitions") })
    }

    @Test
    fun aSecondAcknowledgementOfTheSameColleagueIsRefused() {
        // Carla acknowledged Ana's profile in the seed.
        signIn(CARLA, CARLA_PASSWORD)
        val (_, error) = create(acknowledgement(ANA_PROFILE, "Again"))
        // The server refuses the duplicate, and it is reported as UNKNOWN rather than as a kind of
        // its own.
        assertEquals(ErrorKind.UNKNOWN, error)
    }

    private companion object {
        const val BRUNO = "bruno.costa@acme-iberia.example"
        const val BRUNO_PASSWORD = "bruno-pass-2"
        const val BRUNO_ID = "u2"
        const val CARLA = "carla.ruiz@acme-iberia.example"
        const val CARLA_PASSWORD = "carla-pass-3"
        const val ANA_PROFILE = "p1"
        const val BRUNO_PROFILE = "p2"
    }
}
