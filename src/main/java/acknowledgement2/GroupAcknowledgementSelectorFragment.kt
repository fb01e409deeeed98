/*
 * Lets the user search company profiles and pick at least two of them for a group acknowledgement,
 * while the picked list lives in live data owned by the host activity. Typing in the toolbar
 * search view is debounced and passed to a fragment-scoped ProfileSearchViewModel, whose state and
 * result list drive the progress overlay and the results list. Tapping a result asks the activity
 * whether the profile may be selected, and accepted or removed profiles are mirrored in the
 * selected strip. The Next action hands control back to the activity, and collapsing the search
 * finishes the activity.
 */
package acknowledgement2

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

import com.guudjob.qpeople.R

import app.common.KeyboardUtils
import app.ext.showToast
import kotlinx.android.synthetic.main.fragment_group_acknowledgement_selector.*
import app.profile2.SimpleProfile

class GroupAcknowledgementSelectorFragment :
    Fragment(),
    MenuItem.OnActionExpandListener,
    SearchView.OnQueryTextListener,
    ProfileSelectorAdapter.OnProfileClickListener,
    SelectedProfilesAdapter.SelectedProfileListener {
    interface Listener {
        fun canSelectProfile(profile: SimpleProfile): Boolean

        fun getProfiles(): MutableLiveData<ArrayList<SimpleProfile>>

        fun removeProfile(profile: SimpleProfile)

        fun submit()
    }

    /**
     * Scoped to this fragment, so the search state and results belong to this fragment instance
     * and not to the activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            ProfileSearchViewModelFactory()).get(ProfileSearchViewModel::class.java)
    }
    private val profileAdapter by lazy {
        ProfileSelectorAdapter(this)
    }
    private val selectedAdapter by lazy {
        SelectedProfilesAdapter(this)
    }
    /**
     * Lazy because listener is only set in onAttach; reading it before then would hit the
     * uninitialized lateinit.
     */
    private val profilesLiveData by lazy {
        listener.getProfiles()
    }
    /**
     * Bound to the main looper, so the delayed searches posted on it run on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    private lateinit var listener: Listener
    private var searchMenuItem: MenuItem? = null
    private var searchView: SearchView? = null

    /**
     * Needs at least two selected profiles, and a null list counts as zero. With one profile
     * selected the user gets a toast and submit is not called.
     */
    private fun submitSelection() {
        val size = profilesLiveData.value?.size ?: 0
        if (size < 2) {
            showToast(R.string.group_acknowledgement_please_select_profiles)
        } else {
            listener.submit()
        }
    }

    private fun showProfiles(profiles: ArrayList<SimpleProfile>?) {
        // The empty state shows for a null list as well as for an empty one.
        profileEmptyState2.isVisible = profiles.isNullOrEmpty()
        profileAdapter.setProfiles(profiles)
    }

    private fun handleSearchState(it: ProfileSearchViewModel.SearchState?) {
        // Error and a null state both fall to the else branch, which hides progress and shows the
        // network error toast.
        when (it) {
            ProfileSearchViewModel.SearchState.Idle -> setProgressVisible(false)
            ProfileSearchViewModel.SearchState.InProgress -> setProgressVisible(true)
            ProfileSearchViewModel.SearchState.Success -> setProgressVisible(false)
            else -> {
                setProgressVisible(false)
                showToast(R.string.popup_text_network_error)
            }
        }
    }

    private fun setupRecyclerViews() {
        profileList2.adapter = profileAdapter
        usersList.adapter = selectedAdapter
        // Seeds the selected strip from the current snapshot only. Later changes reach it through
        // onProfileClicked and onProfileRemoved, not by observing the live data.
        selectedAdapter.setProfiles(profilesLiveData.value)
    }

    private fun setupSearchView(sv: SearchView) {
        sv.queryHint = getString(R.string.full_user_search_hint_premium)
        sv.setOnQueryTextListener(this)
    }

    private fun setProgressVisible(visible: Boolean) {
        flProgress2.isVisible = visible
    }

    override fun onProfileRemoved(profile: SimpleProfile) {
        listener.removeProfile(profile)
        selectedAdapter.removeProfile(profile)
    }

    override fun onProfileClicked(profile: SimpleProfile) {
        // The activity decides whether the profile is accepted, and only an accepted profile is
        // added to the strip, so the strip does not show a profile the activity refused.
        val added = listener.canSelectProfile(profile)
        if (added) {
            selectedAdapter.addProfile(profile)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Checks the activity rather than the passed context, so hosting this fragment in any
        // other activity fails at attach time.
        if (activity !is Listener) {
            throw RuntimeException("must implement GroupAcknowledgementSelectorFragment.Listener")
        }

        listener = activity as Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.group_acknowledgement_selector, menu)

        searchMenuItem = menu.findItem(R.id.action_search)
        // The item is expanded before the expand listener is attached, so this first expansion
        // does not reach onMenuItemActionExpand.
        searchMenuItem?.expandActionView()
        searchMenuItem?.setOnActionExpandListener(this)

        // A missing item or an action view that is not a SearchView leaves searchView null, and
        // then no hint or query listener is set.
        searchView = searchMenuItem?.actionView as? SearchView

        searchView?.let {
            setupSearchView(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_group_acknowledgement_selector, container, false)
    }

    /**
     * Collapsing the search is treated as leaving the screen: the activity is finished, and
     * returning false stops the item from collapsing.
     */
    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        requireActivity().finish()
        return false
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_next -> {
                submitSelection()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Progress is hidden whenever the fragment pauses, whatever the current search state is.
        setProgressVisible(false)
    }

    override fun onQueryTextChange(query: String): Boolean {
        // Debounce the search while the user is typing
        handler.removeCallbacksAndMessages(null)
        // Every keystroke drops all pending callbacks on this handler and restarts the 500 ms
        // wait. Typing "a" then "b" quickly therefore runs one search, for "ab". An empty query is
        // ignored by the view model, so clearing the box keeps the last results.
        handler.postDelayed({
            viewModel.searchProfiles(query)
        }, 500)
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Submitting only hides the keyboard and clears focus. The search itself comes from the
        // debounced text change.
        KeyboardUtils.hideKeyboard(activity)
        searchView?.clearFocus()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerViews()
        // The observers are tied to the view lifecycle, so they stop with the view and are added
        // again when the view is recreated.
        viewModel.state.observe(viewLifecycleOwner, ::handleSearchState)
        viewModel.profiles.observe(viewLifecycleOwner, ::showProfiles)
    }

    override fun onDestroyView() {
        // A RecyclerView registers itself on its adapter, and these adapters live in
        // fragment-lifetime lazy fields. Detaching them here keeps the adapters from holding the
        // destroyed views.
        profileList2.adapter = null
        usersList.adapter = null
        super.onDestroyView()
    }

    companion object {
        /**
         * The arguments bundle is empty, and nothing in this fragment reads it.
         */
        fun newInstance(): GroupAcknowledgementSelectorFragment {
            val args = Bundle()
            val fragment = GroupAcknowledgementSelectorFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
