/*
 * Creates a regular rating through RatingRequests and reads it back through the same class, as the
 * received list and the detail do, against the Backend rule's server. Each helper wraps one
 * request in an anonymous callback that records into an Outcome, then idles the main looper until
 * a success or a failure arrives. Because requests run in the signed-in user's session, each test
 * calls signIn before the requests it makes as that user. Failures are turned into short names, so
 * a refusal such as the rating limit is checked as a plain string.
 */
package app.network.actions

import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.ReplyMode
import com.welmelio.guudjob.android.models.RatingDetailConfiguration
import com.welmelio.guudjob.android.models.RegularRating
import com.welmelio.guudjob.android.models.Survey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * Rate a professional and read it back at the data layer: RatingRequests, as
 * the rating screen, the detail screen and the received list call it, against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class RatingRequestsTest {

    /**
     * Supplies the server that every request here reaches; the expected ids, comments and codes
     * below depend on its seed data.
     */
    @get:Rule
    val backend = Backend()

    /** What a callback received: the value, or the name of the failure. */
    private class Outcome<T> {
        // Stays null until a success callback fires; a request that ends in failure sets only
        // failure.
        var value: T? = null
        var failure: String? = null
        // True as soon as either side is set, which is the condition every helper waits on.
        val done get() = value != null || failure != null
    }

    /**
     * Maps each failure callback to a short name stored in the shared Outcome; subclasses add the
     * one success callback of the request they wrap.
     */
    private open class Failures<T>(val outcome: Outcome<T>) {
        fun onAuthenticationFailure() { outcome.failure = "authentication" }
        fun onForbiddenFailure() { outcome.failure = "forbidden" }
        fun onMaxNumberOfRatingsExceeded2() { outcome.failure = "max ratings exceeded" }
        fun onNeedToConfirmMail(message: String?, buttonsTitle: String?, buttonsUrl: String?, resendUrl: String?) {
            outcome.failure = "confirm mail"
        }
        fun onNetworkFailure2() { outcome.failure = "network" }
        fun onUnknownFailure2(exception: Exception?) { outcome.failure = "unknown: $exception" }
        fun onUserBanned() { outcome.failure = "banned" }
        fun onUserBlocked() { outcome.failure = "blocked" }
        fun onUserNoLongerExists() { outcome.failure = "user gone" }
    }

    /**
     * Sends a rating that sets only value and comment, so every other RegularRating field keeps
     * its default.
     */
    private fun rate(profileId: String, value: Double, comment: String): Outcome<RegularRating> {
        val outcome = Outcome<RegularRating>()
        val rating = RegularRating().apply {
            this.value = value
            this.comment = comment
        }
        RatingRequests().createRegularRating(profileId, rating, object : Failures<RegularRating>(outcome),
            RatingRequests.RegularRatingDetailCallback {
            override fun onRegularRatingLoaded(rating: RegularRating, survey: Survey?, configuration: RatingDetailConfiguration?) {
                outcome.value = rating
            }
        })
        // Callbacks are posted to the main looper, so it must be idled before the outcome is read.
        idleMainLooperUntil { outcome.done }
        return outcome
    }

    /**
     * The configuration may be null, so it is returned beside the rating rather than dropped.
     */
    private fun detail(ratingId: String): Outcome<Pair<RegularRating, RatingDetailConfiguration?>> {
        val outcome = Outcome<Pair<RegularRating, RatingDetailConfiguration?>>()
        RatingRequests().getRating2(ratingId, object : Failures<Pair<RegularRating, RatingDetailConfiguration?>>(outcome),
            RatingRequests.RegularRatingDetailCallback {
            override fun onRegularRatingLoaded(rating: RegularRating, survey: Survey?, configuration: RatingDetailConfiguration?) {
                outcome.value = rating to configuration
            }
        })
        idleMainLooperUntil { outcome.done }
        return outcome
    }

    /**
     * Loads only the first page; a failure throws an AssertionError that carries its name, so the
     * calling test stops with the reason.
     */
    private fun received(profileId: String): List<GenericRating> {
        val outcome = Outcome<List<GenericRating>>()
        RatingRequests().getProfileRegularRatings2(profileId, 1, false, object : Failures<List<GenericRating>>(outcome),
            RatingRequests.RatingsPageCallback {
            override fun onRatingsPage(ratings: List<GenericRating>, nextPage: Int) {
                outcome.value = ratings
            }
        })
        idleMainLooperUntil { outcome.done }
        return outcome.value ?: throw AssertionError("list failed: ${outcome.failure}")
    }

    @Test
    fun aRatingGivenByOneUserIsReadInTheRatedUsersListAndDetail() {
        signIn(FELIX, FELIX_PASSWORD)
        val created = rate(BRUNO_PROFILE, 4.0, "Solved the outage in an hour")
        // If creation failed, the error names the failure instead of a bare null.
        val ratingId = created.value?.id ?: throw AssertionError("not created: ${created.failure}")

        // Switching the session makes the list and detail requests run as the rated user.
        signIn(BRUNO, BRUNO_PASSWORD)
        val list = received(BRUNO_PROFILE)
        assertEquals(listOf("Solved the outage in an hour"), list.map { it.comment })
        // The listed rating must name the rater's user id from the seed.
        assertEquals("u6", list[0].ratingUserId)

        val (rating, configuration) = detail(ratingId).value!!
        assertEquals(4.0, rating.value, 0.0)
        assertEquals("Solved the outage in an hour", rating.comment)
        assertEquals("u2", rating.ratedUserId)
        // The rated user's view of the detail allows a reply but no edit.
        assertEquals("the rated user may reply", ReplyMode.REGULAR_REPLY, configuration!!.replyMode)
        assertFalse("only the rater edits it", configuration.canEdit)
    }

    @Test
    fun aSecondRatingOfTheSameProfileIsRefusedAsOverTheLimit() {
        signIn(FELIX, FELIX_PASSWORD)
        // Felix rated Ana's profile in the seed.
        val second = rate(ANA_PROFILE, 3.0, "Again")
        // The limit comes back as a failure callback, not as a created rating.
        assertEquals("max ratings exceeded", second.failure)
    }

    @Test
    fun aPrivateRatingIsNotInAnotherUsersList() {
        signIn(FELIX, FELIX_PASSWORD)
        val outcome = Outcome<RegularRating>()
        // Built inline rather than through rate, because rate cannot set isPrivate.
        val rating = RegularRating().apply { value = 2.0; comment = "Kept to myself"; isPrivate = true }
        RatingRequests().createRegularRating(DIEGO_PROFILE, rating, object : Failures<RegularRating>(outcome),
            RatingRequests.RegularRatingDetailCallback {
            override fun onRegularRatingLoaded(rating: RegularRating, survey: Survey?, configuration: RatingDetailConfiguration?) {
                outcome.value = rating
            }
        })
        idleMainLooperUntil { outcome.done }
        // The created rating must keep its private flag.
        assertTrue(outcome.value!!.isPrivate)

        signIn(ANA, ANA_PASSWORD)
        // A third account reads the rated profile's list, so the comment must be absent for anyone
        // but the people involved.
        assertFalse(received(DIEGO_PROFILE).any { it.comment == "Kept to myself" })
    }

    /**
     * Every verdict on the code arrives as a value, so only request or account failures reach the
     * AssertionError.
     */
    private fun validate(ratingId: String, code: String): String {
        val outcome = Outcome<String>()
        // Argument order as RatingValidationPresenter passes it.
        RatingRequests().setRatingValidationCode2(ratingId, code, object : Failures<String>(outcome),
            RatingRequests.RatingValidationCallback {
            override fun onCodeAccepted() { outcome.value = "accepted" }
            override fun onCodeAlreadyUsed() { outcome.value = "already used" }
            override fun onCodeExpired() { outcome.value = "expired" }
            override fun onCodeRejected() { outcome.value = "rejected" }
            override fun onUnrecognizedCode() { outcome.value = "unrecognized" }
        })
        idleMainLooperUntil { outcome.done }
        return outcome.value ?: throw AssertionError("validation failed: ${outcome.failure}")
    }

    @Test
    fun theRaterValidatesARatingWithTheCompanysCodeOnce() {
        // Félix rated Ana's profile at Acme (c1) in the seed.
        signIn(FELIX, FELIX_PASSWORD)
        // The order matters: a wrong code does not use up the rating, the right one is accepted
        // once, and reusing it reports already used.
        assertEquals("unrecognized", validate("r1", "NOT-A-CODE"))
        assertEquals("accepted", validate("r1", "c1"))
        assertEquals("already used", validate("r1", "c1"))
    }

    /**
     * These must match the Backend seed; changing either side breaks the ids and comments the
     * tests expect.
     */
    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
        const val BRUNO = "bruno.costa@acme-iberia.example"
        const val BRUNO_PASSWORD = "bruno-pass-2"
        const val FELIX = "felix.moreno@mail.example"
        const val FELIX_PASSWORD = "felix-pass-6"
        const val ANA_PROFILE = "p1"
        const val BRUNO_PROFILE = "p2"
        const val DIEGO_PROFILE = "p4"
    }
}
