/*
 * Calls the ranking service and the job ranking repository directly, with no screens, after
 * signing in as a seeded user. It checks the names, points and absolute positions they return.
 * Both APIs report through callbacks, so each test stores the result in a local variable and idles
 * the main looper until it is set. Every failure callback throws AssertionError, so a failed
 * request fails the test at once instead of timing out.
 */
package ranking

import app.network.actions.JobRankingRepository
import app.network.actions.RankingService
import com.welmelio.guudjob.android.models.JobRanking
import com.welmelio.guudjob.android.models.RankingItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * Rankings on the v1 layer, against the back-end stand-in: the raters' ranking lists the seeded
 * colleagues in the order of the points the stand-in counts, numbered, with the user's own row at
 * its place; the limited ranking stops at the first rows and adds the user's row after them; the
 * job ranking puts the user at the position of their average rating.
 */
@RunWith(RobolectricTestRunner::class)
class RankingJobTest {

    @get:Rule
    val backend = Backend()

    @Test
    fun theRatersRankingFollowsThePoints() {
        signIn(BRUNO, BRUNO_PASSWORD)

        val ranking = total("u2", limited = false)
        // substringBefore(' ') keeps first names only, so only the order of people is compared.
        assertEquals(listOf("Ana", "Bruno", "Carla", "Diego", "Eva"), ranking.map { it.name.substringBefore(' ') })
        assertEquals(listOf(25.0, 15.0, 5.0, 0.0, 0.0), ranking.map { it.value })
        // Positions run 1 to 5 without a break, even though the last two users both score 0.0.
        assertEquals(listOf(1, 2, 3, 4, 5), ranking.map { it.absolutePosition })
    }

    @Test
    fun theLimitedRankingStopsAtTheFirstRowsAndAddsTheUser() {
        signIn(BRUNO, BRUNO_PASSWORD)

        // For user u5 the limited list stops after the first three rows and adds u5's own row. Its
        // absolute position is 5, so position 4 is missing from the list.
        val ranking = total("u5", limited = true)
        assertEquals(listOf("Ana", "Bruno", "Carla", "Eva"), ranking.map { it.name.substringBefore(' ') })
        assertEquals(listOf(1, 2, 3, 5), ranking.map { it.absolutePosition })
    }

    @Test
    fun theJobRankingPlacesTheUserByTheirAverage() {
        signIn(ANA, ANA_PASSWORD)

        var result: JobRanking? = null
        // The second argument is passed as false. The success and failure handlers are registered
        // before execute() sends the request.
        JobRankingRepository().createJobRankingRequest("u1", false)
            .doOnSuccess { result = it }
            .doOnFailure { throw AssertionError("job ranking failed: $it") }
            .execute()
        idleMainLooperUntil { result != null }
        assertEquals("u1", result!!.items.single().userId)
        // A delta of 0.0 demands the exact average.
        assertEquals(5.0, result!!.items.single().value, 0.0)
        assertEquals(1, result!!.items.single().absolutePosition)
    }

    private fun total(userId: String, limited: Boolean): List<RankingItem> {
        var items: List<RankingItem>? = null
        // Every failure branch calls fail(). Its Nothing return type lets it stand for both Unit
        // and the other return types.
        RankingService().loadTotalRanking(userId, limited, object : RankingService.RankingListCallback {
            override fun onSuccess(ranking: List<RankingItem>) { items = ranking }
            override fun onAuthenticationFailure() = fail()
            override fun onForbiddenFailure() = fail()
            override fun onNeedToConfirmMail(model: String?, prodRef: String?, messageKey: String?, alert: String?) = fail()
            override fun onNetworkFailure2() = fail()
            override fun onUnknownFailure2(exception: Exception?) = fail()
            override fun onUserBanned() = fail()
            override fun onUserBlocked() = fail()
            override fun onUserNoLongerExists() = fail()
            private fun fail(): Nothing = throw AssertionError("ranking failed")
        })
        idleMainLooperUntil { items != null }
        return items!!
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
        const val BRUNO = "bruno.costa@acme-iberia.example"
        const val BRUNO_PASSWORD = "bruno-pass-2"
    }
}
