/*
 * Drives the Twitter invitation flow through real activities under Robolectric, with a back-end
 * rule whose server logs every request it answers. panelAfterTwitterLogin holds the shared setup.
 * It signs in to the app, writes the preferences the Twitter login screen reads, hosts the search
 * panel in a bare activity, clicks the login prompt and hands the login activity's result back to
 * the host. Loading is asynchronous, so every check first idles the main looper until the result
 * list has the expected rows. The Twitter session is process-wide, so it is cleared before each
 * test and each test logs in on its own.
 */
package invitation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.Rating2
import app.twittersearch.TwitterSearchContainerFragment
import com.guudjob.qpeople.R
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.welmelio.guudjob.userinterface.common.TwitterLoginActivity
import com.welmelio.guudjob.userinterface.globalsearch.twitter.FullTwitterSearchActivity
import com.welmelio.guudjob.userinterface.invitation.creation.twitter.CreateTwitterInvitationActivity
import com.welmelio.guudjob.userinterface.invitation.success.InvitationSuccessActivity
import com.welmelio.guudjob.userinterface.views.ratingselector.RatingSelectorWithTextView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn
import testsupport.viewWithText

/**
 * Inviting a Twitter friend on its screens, against the back-end stand-in (which also stands in for Twitter's REST
 * API): the search panel asks for a Twitter login, then lists the accounts the signed-in Twitter
 * account follows; picking one opens the invitation, whose sending is stored, and after the tweet
 * the success screen shows the points earned. The full search keeps the accounts whose name holds
 * the query, accents aside.
 */
@RunWith(RobolectricTestRunner::class)
class TwitterInvitationJobTest {

    /**
     * Starts the back-end for each test; the assertions filter its request log, whose entries read
     * like "POST /api/v1/invitations -> 201".
     */
    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    /** TwitterCore is a process-wide singleton, so a session from another test is ended first. */
    @Before
    fun signOutOfTwitter() {
        // Without this, a session left by an earlier test would still be active when the next test
        // reaches its login step.
        TwitterCore.getInstance().sessionManager.clearActiveSession()
    }

    /** Shows the search panel in a screen of its own, after [beforeLogin], and logs in to Twitter from its prompt. */
    private fun panelAfterTwitterLogin(beforeLogin: (TwitterSearchContainerFragment) -> Unit = {}): AppCompatActivity {
        // The app account is signed in before the panel is built, so the invitation sent later
        // belongs to it.
        signIn("ana.garcia@acme-iberia.example", "ana-pass-1")
        // The login screen reads the Twitter user name and a base URL from these preferences; the
        // URL is the back-end's plus a trailing slash. commit() writes synchronously, so the
        // values are stored before the login activity starts.
        app.getSharedPreferences("twitter_login_standin", Context.MODE_PRIVATE).edit()
                .putString("user_name", "ana_dev").putString("api_url", app.getString(R.string.backend_url) + "/").commit()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val panel = TwitterSearchContainerFragment.newInstance()
        // commitNow adds the fragment at once, so its views can be queried on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, panel).commitNow()
        // Before login the search button is hidden; aFollowedAccountIsInvited expects it visible
        // once login is done.
        assertEquals(View.GONE, host.findViewById<View>(R.id.searchButton).visibility)
        // Runs while the login prompt is still shown, so a test can act on the panel before any
        // result loads.
        beforeLogin(panel)

        host.viewWithText(R.string.twitter_login_button).performClick()
        val login = shadowOf(host).nextStartedActivityForResult
        assertEquals(TwitterLoginActivity::class.java.name, login.intent.component!!.className)
        // Robolectric records the started intent but does not launch it, so the login activity is
        // built by hand from that intent.
        val loginActivity = Robolectric.buildActivity(TwitterLoginActivity::class.java, login.intent).setup().get()
        // The login activity finishes by itself once it is done; the looper is idled until then.
        idleMainLooperUntil { loginActivity.isFinishing }
        // Forwards the login activity's own result code to the host, where the panel's result
        // handling receives it.
        shadowOf(host).receiveResult(login.intent, shadowOf(loginActivity).resultCode, null)
        return host
    }

    @Test
    fun aFollowedAccountIsInvited() {
        val host = panelAfterTwitterLogin()
        // The list is looked up on every poll, and the safe call covers a list that is not yet
        // there; two rows are the two accounts that the signed-in Twitter user follows.
        idleMainLooperUntil { host.findViewById<RecyclerView>(R.id.resultsList)?.childCount == 2 }
        val list = host.findViewById<RecyclerView>(R.id.resultsList)
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.searchButton).visibility)
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.itemTwitterUserName).text.toString() }
        assertEquals(listOf("Lucía Pérez", "Marc Vidal"), names)

        // Clicking the first row starts the invitation screen, which is checked by class name and
        // then built from the recorded intent.
        list.getChildAt(0).performClick()
        val create = shadowOf(host).nextStartedActivity
        assertEquals(CreateTwitterInvitationActivity::class.java.name, create.component!!.className)
        val invitation = Robolectric.buildActivity(CreateTwitterInvitationActivity::class.java, create).setup().get()
        // Picks the fifth Rating2 constant on the selector before the rate button is clicked.
        invitation.findViewById<RatingSelectorWithTextView>(R.id.rating_selector).value = Rating2.values()[4]
        invitation.findViewById<EditText>(R.id.comment).setText("Thanks for the help with the launch")
        invitation.findViewById<View>(R.id.rate_button).performClick()
        idleMainLooperUntil { backend.server.requests().any { it.startsWith("POST /api/v1/invitations") } }
        // Exactly one invitation request was made, and it returned 201.
        assertEquals(listOf("POST /api/v1/invitations -> 201"), backend.server.requests().filter { it.contains("invitations") })

        // After the invitation is stored, an ACTION_VIEW intent is started for a result. Answering
        // it with RESULT_OK leads to the success screen.
        val tweet = shadowOf(invitation).nextStartedActivityForResult
        assertEquals(Intent.ACTION_VIEW, tweet.intent.action)
        shadowOf(invitation).receiveResult(tweet.intent, Activity.RESULT_OK, null)
        val success = shadowOf(invitation).nextStartedActivity
        assertEquals(InvitationSuccessActivity::class.java.name, success.component!!.className)
        // The success screen receives the invited account's name in the "name" extra.
        assertEquals("Lucía Pérez", success.getStringExtra("name"))
    }

    @Test
    fun aQueryTypedBeforeTheLoginFiltersThePanel() {
        // The query has no accent and is typed before login. Once the accounts load, only the
        // accented name that holds it stays.
        val host = panelAfterTwitterLogin { panel -> panel.setQuery("lucia") }
        idleMainLooperUntil { names(host) == listOf("Lucía Pérez") }
    }

    @Test
    fun theFullSearchKeepsTheFollowedAccountsWhoseNameHoldsTheQueryWhateverItsAccents() {
        // The full search has no login prompt, so the same preferences are written and
        // TwitterAuthClient.authorize is called directly. A throwaway activity that is never set
        // up is enough for this. A failed login throws, so the test fails instead of waiting
        // forever.
        app.getSharedPreferences("twitter_login_standin", Context.MODE_PRIVATE).edit()
                .putString("user_name", "ana_dev").putString("api_url", app.getString(R.string.backend_url) + "/").commit()
        TwitterAuthClient().authorize(Robolectric.buildActivity(AppCompatActivity::class.java).get(), object : Callback<TwitterSession>() {
            override fun success(result: Result<TwitterSession>) = Unit
            override fun failure(exception: TwitterException) = throw AssertionError(exception)
        })
        val search = Robolectric.buildActivity(FullTwitterSearchActivity::class.java).setup().get()
        idleMainLooperUntil { names(search) == listOf("Lucía Pérez", "Marc Vidal") }

        // The query goes through the toolbar's SearchView; passing true submits it as the user
        // would.
        val query = search.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView
        query.setQuery("lucia", true)
        idleMainLooperUntil { names(search) == listOf("Lucía Pérez") }
    }

    private fun names(activity: Activity): List<String> {
        // Returns an empty list while the list view is absent, so the waits can poll before it is
        // inflated.
        val list = activity.findViewById<RecyclerView>(R.id.resultsList) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.itemTwitterUserName).text.toString() }
    }
}
