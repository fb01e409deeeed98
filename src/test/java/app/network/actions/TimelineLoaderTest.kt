/*
 * Runs the home timeline actions from TimelineLoader against the Backend rule's server and checks
 * the first page each returns. load sets a success action and an error action, executes the action
 * and idles the main looper until one of them has fired. The company timeline is checked for a
 * company member and for a user without a company, and the general timeline for its order and for
 * the single request it sends.
 */
package app.network.actions

import app.error.ErrorKind
import com.welmelio.guudjob.android.models.GenericRating
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * The home timelines' pages as their fragments load them: the company timeline holds the ratings
 * the main company's profiles received (v1 main_company_timeline), the general one every client
 * rating (v1 general_timeline), newest first; a user without a company has no company timeline.
 */
@RunWith(RobolectricTestRunner::class)
class TimelineLoaderTest {

    @get:Rule
    val backend = Backend()

    private var page: List<GenericRating>? = null
    /**
     * Starts at -1 rather than null, so assertNull proves that the success action really reported
     * no next page.
     */
    private var nextPage: Int? = -1
    private var error: ErrorKind? = null

    /**
     * Both actions must be set before execute, or a fast reply would find nothing to call.
     */
    private fun load(action: TimelineLoader.TimelineAction) {
        action.setSuccessAction { ratings, next ->
            page = ratings
            nextPage = next
        }.setErrorAction { error = it }.execute()
        idleMainLooperUntil { page != null || error != null }
    }

    /**
     * Throws if the load ended in an error, since page is then still null.
     */
    private fun comments() = page!!.map { it.comment }

    @Test
    fun theCompanyTimelineShowsTheRatingsOfTheCompanysProfiles() {
        signIn("ana.garcia@acme-iberia.example", "ana-pass-1")

        load(TimelineLoader().createCompanyTimelineAction(1))

        assertEquals(listOf("Clear offer, quick answers", "Fixed our app in a day"), comments())
        // Both of the company's ratings fit on page 1, so no next page is reported.
        assertNull(nextPage)
    }

    @Test
    fun theGeneralTimelineShowsEveryClientRatingNewestFirst() {
        signIn("felix.moreno@mail.example", "felix-pass-6")

        load(TimelineLoader().createGlobalTimelineAction(1))

        assertEquals(listOf("Punctual and tidy", "Clear offer, quick answers", "Fixed our app in a day"), comments())
        // Exactly one timeline request is made, and it succeeds; a retry or a second endpoint
        // would add a line.
        assertEquals(listOf("GET /api/v1/general_timeline -> 200"),
                backend.server.requests().filter { it.contains("timeline") })
    }

    @Test
    fun aUserWithoutACompanyHasNoCompanyTimeline() {
        signIn("felix.moreno@mail.example", "felix-pass-6")

        load(TimelineLoader().createCompanyTimelineAction(1))

        assertEquals(ErrorKind.FORBIDDEN, error)
        // A forbidden load must not also deliver a page.
        assertNull(page)
    }
}
