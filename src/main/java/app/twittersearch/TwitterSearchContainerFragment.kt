/*
 * Hosts a Twitter user search that needs an active Twitter session. When the view is created it
 * wires up the login and search buttons, then shows either the login prompt or the content,
 * depending on whether TwitterCore has an active session. Showing the content adds a child
 * TwitterSearchFragment under a fixed tag, at most once. Any query set through setQuery reaches
 * that child right away or after the child is committed. The login button starts
 * TwitterLoginActivity with request code 1, and its result switches to the content, keeps the
 * prompt, or shows an error.
 */
package app.twittersearch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.common.TwitterLoginActivity
import com.welmelio.guudjob.userinterface.globalsearch.twitter.FullTwitterSearchActivity
import com.welmelio.guudjob.userinterface.views.SectionHeaderView
import com.twitter.sdk.android.core.TwitterCore
import app.res2.ResourceIds

class TwitterSearchContainerFragment : Fragment() {

    private var searchQuery: String? = null

    /**
     * Looked up by tag on each access, so it is null until attachSearchFragment's transaction has
     * committed.
     */
    private val searchFragment: TwitterSearchFragment?
        get() = childFragmentManager
                .findFragmentByTag("searchFragment") as? TwitterSearchFragment

    /**
     * The query is stored as well as passed on because the child may not exist yet;
     * attachSearchFragment forwards the stored value after its commit.
     */
    fun setQuery(query: String?) {
        searchQuery = query
        searchFragment?.setSearchQuery(query)
    }

    private fun openTwitterSearch() {
        FullTwitterSearchActivity.start(this)
    }

    private fun onCancelled() {
        // do nothing
    }

    private fun openTwitterLogin() {
        // Request code 1 is the one that onActivityResult routes to handleActivityResult.
        TwitterLoginActivity.Launcher.start(this, 1)
    }

    /**
     * Uses the same layout as the login prompt, plus the generic error text.
     */
    private fun showError() {
        requireView().findViewById<View>(ResourceIds.prompt).visibility = View.VISIBLE
        requireView().findViewById<SectionHeaderView>(ResourceIds.sectionHeader).visibility = View.GONE
        requireView().findViewById<TextView>(ResourceIds.searchButton).visibility = View.GONE
        requireView().findViewById<TextView>(ResourceIds.loginErrorText).text = getString(R.string.popup_text_generic_error)
    }

    private fun onLoggedIn() {
        showContent()
    }

    /**
     * Cancel leaves the prompt as it is, OK shows the content, and any other result code shows the
     * error.
     */
    private fun handleActivityResult(resultCode: Int) {
        when (resultCode) {
            Activity.RESULT_CANCELED -> onCancelled()
            Activity.RESULT_OK -> onLoggedIn()
            else -> showError()
        }
    }

    private fun setupClickListeners() {
        requireView().findViewById<TextView>(ResourceIds.twitterLoginButton).setOnClickListener { openTwitterLogin() }
        requireView().findViewById<TextView>(ResourceIds.searchButton).setOnClickListener { openTwitterSearch() }
    }

    private fun checkLoginState() {
        if (TwitterCore.getInstance().sessionManager.activeSession == null)
            showLoginPrompt()
        else
            showContent()
    }

    private fun attachSearchFragment() {
        // Stops a second child from being added when showContent runs again, for example after a
        // later login.
        if (searchFragment != null) return

        childFragmentManager.beginTransaction()
                .replace(R.id.twitterSearchContainerSearch, TwitterSearchFragment.newInstance(3), "searchFragment")
                .runOnCommit {
                    // Runs after the transaction commits, when the tag lookup can find the new
                    // child.
                    searchQuery?.let { query -> searchFragment?.setSearchQuery(query) }
                }
                .commit()
    }

    private fun showContent() {
        requireView().findViewById<View>(ResourceIds.prompt).visibility = View.GONE
        requireView().findViewById<SectionHeaderView>(ResourceIds.sectionHeader).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ResourceIds.searchButton).visibility = View.VISIBLE
        attachSearchFragment()
    }

    private fun showLoginPrompt() {
        requireView().findViewById<View>(ResourceIds.prompt).visibility = View.VISIBLE
        requireView().findViewById<SectionHeaderView>(ResourceIds.sectionHeader).visibility = View.GONE
        requireView().findViewById<TextView>(ResourceIds.searchButton).visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int,
                                  resultCode: Int,
                                  data: Intent?) {
        when (requestCode) {
            1 -> handleActivityResult(resultCode)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_twitter_search_container,
            container,
            false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupClickListeners()
        checkLoginState()
    }

    companion object {
        fun newInstance(): TwitterSearchContainerFragment {
            return TwitterSearchContainerFragment()
        }
    }

}
