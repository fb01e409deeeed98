/*
 * Shows Twitter user search results driven by a TwitterSearchViewModel scoped to this fragment.
 * setSearchQuery pushes the query into the view model's searchText. The results LiveData, observed
 * from onCreate, delivers UiState values that handleState maps to one of four screens: a loading
 * spinner, an empty group, an error text, or the result list. The list uses a TwitterUserAdapter
 * set up in onViewCreated, and picking a user opens the invitation screen for that user.
 */
package app.twittersearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.ext.observe
import app.res2.ResourceIds
import app.usecase.Empty
import app.usecase.Failure
import app.usecase.SuccessResource
import app.usecase.UiState
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.TwitterUser
import com.welmelio.guudjob.userinterface.invitation.creation.twitter.CreateTwitterInvitationActivity
import twitteruser.TwitterUserAdapter

class TwitterSearchFragment : Fragment() {

    private var searchQuery: String? = null

    /**
     * Null when the fragment has no arguments, which is the case when newInstance gets a null
     * maxUsers.
     */
    private val maxUsers: Int? by lazy { arguments?.getInt("maxUsers") }
    /**
     * Created on first use; the factory hands maxUsers to the view model, and the provider returns
     * the same instance for this fragment.
     */
    private val viewModel: TwitterSearchViewModel by lazy {
        ViewModelProviders.of(this, TwitterSearchViewModelFactory(maxUsers)).get(TwitterSearchViewModel::class.java)
    }

    private fun onUserSelected(user: TwitterUser) {
        CreateTwitterInvitationActivity.start(this, user)
    }

    /**
     * The error, loading, empty and results states each make one of the four views visible and
     * hide the other three.
     */
    private fun showError() {
        requireView().findViewById<Group>(ResourceIds.emptyGroup).visibility = View.GONE
        requireView().findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.GONE
        requireView().findViewById<RecyclerView>(ResourceIds.resultsList).visibility = View.GONE
        requireView().findViewById<TextView>(ResourceIds.emptyText).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ResourceIds.emptyText).text = getString(R.string.popup_text_generic_error)
    }

    private fun showLoading() {
        requireView().findViewById<Group>(ResourceIds.emptyGroup).visibility = View.GONE
        requireView().findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(ResourceIds.resultsList).visibility = View.GONE
        requireView().findViewById<TextView>(ResourceIds.emptyText).visibility = View.GONE
    }

    private fun handleUsers(list: List<TwitterUser>) {
        if (list.isEmpty()) showEmpty()
        else showResults(list)
    }

    /**
     * The data in SuccessResource is cast to a list of users without a check; any UiState other
     * than the three handled here leaves the screen unchanged.
     */
    private fun handleState(state: UiState) = when (state) {
        is SuccessResource<*> -> handleUsers(state.data as List<TwitterUser>)
        is Failure -> showError()
        is Empty -> showLoading()
        else -> {
            // Don't care
        }
    }

    private fun setupRecycler() {
        requireView().findViewById<RecyclerView>(ResourceIds.resultsList).apply {
            setHasFixedSize(true)
            // showResults casts the list's adapter back to TwitterUserAdapter, so it relies on the
            // adapter set here.
            adapter = TwitterUserAdapter(::onUserSelected)
        }
    }

    private fun showEmpty() {
        requireView().findViewById<Group>(ResourceIds.emptyGroup).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.GONE
        requireView().findViewById<RecyclerView>(ResourceIds.resultsList).visibility = View.GONE
        requireView().findViewById<TextView>(ResourceIds.emptyText).visibility = View.GONE
    }

    private fun showResults(list: List<TwitterUser>) {
        requireView().findViewById<Group>(ResourceIds.emptyGroup).visibility = View.GONE
        requireView().findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.GONE
        requireView().findViewById<RecyclerView>(ResourceIds.resultsList).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ResourceIds.emptyText).visibility = View.GONE
        (requireView().findViewById<RecyclerView>(ResourceIds.resultsList).adapter as TwitterUserAdapter).setUsers(list)
    }

    fun getSearchQuery(): String? = searchQuery

    /**
     * Setting this value makes the view model's switchMap start a new load for the query.
     */
    fun setSearchQuery(query: String?) {
        searchQuery = query
        viewModel.searchText.value = query
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null states are skipped, and non-null ones go to handleState.
        observe(viewModel.results, this) { it?.let { handleState(it) } }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_twitter_search,
            container,
            false)

    override fun onPause() {
        super.onPause()

        // Hides the spinner whenever the fragment pauses, whatever state was last shown.
        requireView().findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecycler()
    }

    companion object {

        /**
         * A null maxUsers leaves the arguments unset.
         */
        fun newInstance(maxUsers: Int? = null): TwitterSearchFragment {
            return TwitterSearchFragment().apply {
                maxUsers?.let {
                    arguments = Bundle().apply { putInt("maxUsers", it) }
                }
            }
        }

    }
}
