/*
 * Tests the org chart's view models and CompanyPresenter directly, with no screens.
 * MainCompanyViewModel and CompanyDetailViewModel load once their LiveData is observed, and the
 * test idles until a final value arrives. CompanyPresenter.loadCompany reports through
 * CompanyCallback2, which Route records as a string. The router's answer about sections comes
 * through onProgressChanged, recorded as "sections: <flag>".
 */
package company

import app.error.ErrorKind
import app.network.actions.CompanyPresenter
import feedback.viewmodels.CompanyDetailViewModel
import feedback.viewmodels.MainCompanyViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.LoadState
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * The org chart on the v1 layer, against the back-end stand-in: the main company lists the seeded
 * company, the router's check sends a company with sections to its section list, the detail
 * screen's view model loads the company, and an unknown company is an error for the router.
 */
@RunWith(RobolectricTestRunner::class)
class OrgChartJobTest {

    @get:Rule
    val backend = Backend()

    @Test
    fun theMainCompanyListsItsCompanyWhichOpensOnItsSections() {
        signIn(ANA, ANA_PASSWORD)

        // mainCompanyId is set before observing. observeForever keeps the LiveData active with no
        // lifecycle owner.
        val main = MainCompanyViewModel().apply { mainCompanyId = "c1" }
        var state: LoadState? = null
        main.companies.observeForever { state = it.state }
        // LOADING can come first, so the wait lasts until a final state appears.
        idleMainLooperUntil { state != null && state != LoadState.LOADING }
        assertEquals(LoadState.LOAD_SUCCESS, state)
        assertEquals(listOf("Acme Iberia"), main.companies.value!!.data!!.companies.map { it.name })

        val route = Route()
        CompanyPresenter().loadCompany("c1", route)
        idleMainLooperUntil { route.outcome != null }
        assertEquals("sections: true", route.outcome)

        val detail = CompanyDetailViewModel().apply { companyId = "c1" }
        // The empty observer only keeps company active so that it loads.
        detail.company.observeForever { }
        idleMainLooperUntil { detail.company.value != null }
        assertEquals("Acme Iberia", detail.company.value!!.name)
        // configuration is read once company has arrived, and must allow showing profiles.
        assertTrue(detail.configuration.value!!.canShowProfiles)
    }

    @Test
    fun anUnknownCompanyIsAnErrorForTheRouter() {
        signIn(ANA, ANA_PASSWORD)

        val route = Route()
        // "nowhere" is not a known company; only the "error" prefix is checked, so any ErrorKind
        // passes.
        CompanyPresenter().loadCompany("nowhere", route)
        idleMainLooperUntil { route.outcome != null }
        assertTrue(route.outcome, route.outcome!!.startsWith("error"))
    }

    /**
     * Each callback overwrites outcome; the tests read it once it is first non-null.
     */
    private class Route : CompanyPresenter.CompanyCallback2 {
        var outcome: String? = null
        override fun onErrorType(errorType: ErrorKind) { outcome = "error $errorType" }
        override fun onNetworkFailure() { outcome = "network" }
        override fun onProgressChanged(inProgress: Boolean) { outcome = "sections: $inProgress" }
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
    }
}
