package usersearch

import app.error.ErrorKind
import app.usecase.Empty
import app.usecase.ReportUseCase
import app.usecase.UiState
import com.welmelio.guudjob.android.models.CompanySearchResult
import com.welmelio.guudjob.android.models.UserSearchResult
import companysearch.CompanySearchResultFactory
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
 * Job 15, searching people and companies, as the search fragments run it: the repositories build
 * a request per query (v1 users/full_search, companies/full_search_with_places) and report the
 * stand-in's matches; a summary's request is the limited one; a blocked person (job 24, v2 block)
 * no longer shows up.
 */
@RunWith(RobolectricTestRunner::class)
class PeopleSearchTest {

    @get:Rule
    val backend = Backend()

    private fun searchPeople(query: String?, limited: Boolean = false): List<UserSearchResult> {
        var results: List<UserSearchResult>? = null
        var error: ErrorKind? = null
        val request = UserSearchRepository().create(query, null, null)
            .setSuccessAction { results = it }
            .setErrorAction { error = it }
        if (limited) request.cancel()
        request.execute()
        idleMainLooperUntil { results != null || error != null }
        return results ?: throw AssertionError("search failed: $error")
    }

    @Test
    fun aTypedNameFindsThatPerson() {
        signIn("ana.garcia@acme-iberia.example", "ana-pass-1")

        val results = searchPeople("bruno")

        assertEquals(listOf("u2"), results.map { it.userId })
        assertEquals("Product manager", results[0].jobName)
        assertEquals("Acme Iberia", results[0].companyName)
    }

    @Test
    fun anEmptyQueryListsEveryoneButTheSearcherAndTheSummaryOnlyAFew() {
        signIn("ana.garcia@acme-iberia.example", "ana-pass-1")

        val everyone = searchPeople(null)
        val summary = searchPeople(null, limited = true)

        // Ana searches; Eva's account is blocked.
        assertEquals(setOf("u2", "u3", "u4", "u6", "u7"), everyone.map { it.userId }.toSet())
        assertEquals(everyone.take(3).map { it.userId }, summary.map { it.userId })
    }

    @Test
    fun aQueryMatchingNobodyGivesNoResults() {
        signIn("ana.garcia@acme-iberia.example", "ana-pass-1")

        assertTrue(searchPeople("nobody by this name").isEmpty())
    }

    @Test
    fun companiesAreFoundByName() {
        signIn("felix.moreno@mail.example", "felix-pass-6")

        var results: List<CompanySearchResult>? = null
        CompanySearchResultFactory().create("acme", null, null)
            .setSuccessAction { results = it }
            .setErrorAction { throw AssertionError("company search failed: $it") }
            .execute()
        idleMainLooperUntil { results != null }

        assertEquals(listOf("Acme Iberia"), results!!.map { it.companyName })
    }

    @Test
    fun aBlockedPersonNoLongerShowsUp() {
        signIn("ana.garcia@acme-iberia.example", "ana-pass-1")

        var state: UiState? = null
        ReportUseCase().blockUser("u3").observeForever { state = it }
        idleMainLooperUntil { state != null && state !is Empty }

        assertTrue(backend.server.requests().any { it.startsWith("POST /api/v1/users/u3/block") })
        assertFalse(searchPeople(null).any { it.userId == "u3" })
    }
}
