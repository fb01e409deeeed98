/*
 * Calls the invitation senders and validators directly. InternalInvitationSender builds a request
 * with success and failure callbacks, and send starts it. TwitterInvitationViewModel posts when
 * invitationInput is set and exposes the answer in result. TwitterInvitationValidator checks an
 * invitation against a minimum comment length and throws a failure type, which refusal turns into
 * its simple class name.
 */
package invitation

import app.error.ErrorKind
import app.invitation.twitter.TwitterInvitationValidator
import app.invitation.twitter.TwitterInvitationViewModel
import app.network.actions.InternalInvitationSender
import app.response.CreateInvitationResponse
import app.usecase.Empty
import app.usecase.SuccessResource
import com.welmelio.guudjob.android.models.TwitterInvitation
import com.welmelio.guudjob.android.models.TwitterUser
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
 * Invitations against the back-end stand-in: inviting a colleague (v1) and a Twitter friend
 * (v2) stores the invitation and earns points; someone outside the company can't be invited, and
 * the Twitter invitation's validator refuses a missing rating or a short comment before sending.
 */
@RunWith(RobolectricTestRunner::class)
class InvitationJobTest {

    @get:Rule
    val backend = Backend()

    @Test
    fun aColleagueIsInvitedAndAnOutsiderIsRefused() {
        signIn(ANA, ANA_PASSWORD)

        var points: Int? = null
        // Rating 5 with a comment long enough; onSuccess receives the earned points.
        InternalInvitationSender().createInvitation("u2", 5, "Tell me how the review went")
            .onSuccess { points = it }
            .onFailure { throw AssertionError("invitation refused: $it") }
            .send()
        idleMainLooperUntil { points != null }
        assertEquals(10, points)

        var failure: ErrorKind? = null
        // u6 is outside the company, so the request must fail; onSuccess throws to catch the
        // opposite.
        InternalInvitationSender().createInvitation("u6", 5, "Outside the company")
            .onSuccess { throw AssertionError("an outsider was invited") }
            .onFailure { failure = it }
            .send()
        idleMainLooperUntil { failure != null }
        // Among the recorded requests exactly one invitation POST succeeded, the colleague's.
        assertTrue(backend.requests(2).count { it.startsWith("POST /api/v1/internal_invitations -> 201") } == 1)
    }

    @Test
    fun aTwitterFriendIsInvited() {
        signIn(ANA, ANA_PASSWORD)
        val invitation = TwitterInvitation(FRIEND, 4, "You fixed our printer in no time")
        // validate throws on a bad invitation, so getting past it shows this one is valid before
        // it is sent.
        TwitterInvitationValidator(invitation, 10).validate()

        val viewModel = TwitterInvitationViewModel()
        // The empty observer makes the LiveData run; result is null or Empty until the answer
        // comes.
        viewModel.result.observeForever { }
        viewModel.invitationInput.value = invitation
        idleMainLooperUntil { viewModel.result.value != null && viewModel.result.value !is Empty }
        val response = (viewModel.result.value as SuccessResource<*>).data as CreateInvitationResponse
        // earnedPoints is a Double, compared to 10 with zero tolerance.
        assertEquals(10.0, response.earnedPoints, 0.0)
        assertTrue(viewModel.hasResult())
    }

    @Test
    fun theTwitterValidatorRefusesAMissingRatingThenAShortComment() {
        assertEquals("NoRatingSelectedFailure", refusal(TwitterInvitation(FRIEND, 0, "Long enough comment")))
        // "  short  " is 9 characters with its spaces, under the minimum of 10, so it fails
        // whether or not it is trimmed; rating 0 in the line above counts as no rating.
        assertEquals("TooShortCommentFailure", refusal(TwitterInvitation(FRIEND, 3, "  short  ")))
    }

    private fun refusal(invitation: TwitterInvitation): String? =
        try {
            TwitterInvitationValidator(invitation, 10).validate()
            null
        } catch (e: Exception) {
            e.javaClass.simpleName
        }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
        val FRIEND = TwitterUser("tw42", "fixit", "Fix It", "")
    }
}
