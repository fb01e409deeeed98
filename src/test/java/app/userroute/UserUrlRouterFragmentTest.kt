/*
 * Adds UserUrlRouterFragment, with no container, to a Robolectric activity and records which
 * listener callback it calls for a slug. A known slug calls onSuccess with its user id, and an
 * unknown one calls onLoading, which the test records as "not found". route idles the main looper
 * until any callback has fired and returns its outcome.
 */
package app.userroute

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * Opening a user from a `u/<slug>` link: the router fragment looks the slug up (v1
 * users/get_id_from_slug) and hands the user id on; an unknown slug ends as "not found", which
 * the router screen shows (its listener's onLoading, see ActivityCallback).
 */
@RunWith(RobolectricTestRunner::class)
class UserUrlRouterFragmentTest {

    @get:Rule
    val backend = Backend()

    private fun route(slug: String): String {
        // Each listener callback writes a distinct value, so the returned string tells which path
        // was taken.
        var outcome: String? = null
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = UserUrlRouterFragment.newInstance(slug)
        // The listener is set before the fragment is added, so a callback fired during the add is
        // not missed.
        fragment.setListener(object : UserUrlRouterFragment.Listener {
            override fun onLoading() { outcome = "not found" }
            override fun onForbiddenFailure() { outcome = "forbidden" }
            override fun onNetworkFailure() { outcome = "network" }
            override fun onSuccess(userId: String) { outcome = userId }
        })
        // commitNow adds the fragment synchronously, which starts the slug lookup before the wait
        // begins.
        activity.supportFragmentManager.beginTransaction().add(fragment, "fragment").commitNow()
        idleMainLooperUntil { outcome != null }
        return outcome!!
    }

    @Test
    fun aKnownSlugOpensItsUser() {
        // The lookup runs in the signed-in user's session.
        signIn("ana.garcia@acme-iberia.example", "ana-pass-1")

        assertEquals("u4", route("diego-martin"))
    }

    @Test
    fun anUnknownSlugIsNotFound() {
        signIn("ana.garcia@acme-iberia.example", "ana-pass-1")

        assertEquals("not found", route("nobody-here"))
    }
}
