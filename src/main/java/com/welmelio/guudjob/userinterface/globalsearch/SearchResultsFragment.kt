/*
 * Shows global search results in up to three child fragments, for companies, users and Twitter,
 * each added once under a fixed tag. The host is resolved in onAttach; onViewCreated starts
 * observing the view model's UiState and the host's location permission result. A granted
 * permission fetches the last known location, and any other outcome stores null in the view model.
 * Success shows the content and adds the children with whatever location is stored at that moment;
 * Empty shows the spinner; Failure shows a toast and closes the search. Submitted queries are
 * forwarded to whichever children exist.
 */
package com.welmelio.guudjob.userinterface.globalsearch

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.SearchConfiguration
import app.search.company.CompanySearchResultsFragment
import app.ext.observe
import app.ext.showToast
import app.globalsearch.LocationSearchViewModel
import app.permission.PermissionRequester
import app.res2.ResourceIds
import summary.SearchSummaryFragment
import app.twittersearch.TwitterSearchContainerFragment
import app.usecase.Empty
import app.usecase.Failure
import app.usecase.SuccessResource
import app.usecase.UiState
import app.search.SearchMode
import com.welmelio.guudjob.userinterface.globalsearch.user.summary.UserSearchSummaryFragment

/**
 * Hosts the company, user and Twitter result fragments, driven by the view model's state. The
 * activity or parent fragment must implement GlobalSearchHost.
 */
class SearchResultsFragment : Fragment() {
    /**
     * isPremiumUser decides whether the company and Twitter children are added; getSearchMode is
     * read only when the user child is created; onSearchClosed is called after a failed load.
     */
    interface GlobalSearchHost {

        fun onSearchClosed()

        val isPremiumUser: Boolean

        val permissionRequest: PermissionRequester

        fun getSearchMode(): SearchMode
    }

    /**
     * Assigned in onAttach, which runs before any view callback, so later uses find it set.
     */
    private lateinit var listener: GlobalSearchHost

    companion object {
        fun newInstance(): SearchResultsFragment {
            return SearchResultsFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_results, container, false)
    }

    override fun onPause() {
        super.onPause()
        // The spinner is hidden on every pause, whatever the current state is.
        requireView().findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.GONE
    }

    private val viewModel: LocationSearchViewModel by lazy {
        // Scoped to this fragment, so the results and location outlive configuration changes but
        // are not shared with sibling fragments.
        ViewModelProvider(this).get(LocationSearchViewModel::class.java)
    }

    private val locationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(requireActivity())
    }

    /**
     * The permission lint is suppressed because the only caller is the GRANTED branch of
     * setupLocationPermission.
     */
    @SuppressLint("MissingPermission")
    private fun requestLocation() {
        // lastLocation can succeed with null when no fix is cached; that and a failure both end as
        // a null location.
        locationClient.lastLocation
            .addOnSuccessListener {
                onLocationSuccess(it)
            }
            .addOnFailureListener {
                onLocationFailure(it)
            }
    }

    private fun onLocationSuccess(it: Location?) {
        updateLocation(it)
    }

    private fun onLocationFailure(it: Exception) {
        updateLocation(null)
    }

    /**
     * Looked up by tag on each access, so a child the fragment manager restored after recreation
     * is found and not added again.
     */
    private val companyFragment: CompanySearchResultsFragment?
        get() = childFragmentManager.findFragmentByTag("companySearchFragment") as? CompanySearchResultsFragment

    private val twitterFragment : TwitterSearchContainerFragment?
        get() = childFragmentManager.findFragmentByTag("twitterSearchContainer") as? TwitterSearchContainerFragment

    private val userFragment: UserSearchSummaryFragment?
        get() = childFragmentManager.findFragmentByTag("userSearchFragment") as? UserSearchSummaryFragment


    private fun showError() {
        showToast(R.string.popup_text_generic_error)
        listener.onSearchClosed()
    }

    private fun showLoading() {
        requireView().findViewById<NestedScrollView>(ResourceIds.resultsScrollView).visibility = View.INVISIBLE
        requireView().findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.VISIBLE
    }

    /**
     * The location is read when content is shown; a child created before it arrives gets null
     * coordinates and keeps them, since the show methods return early once the tag exists.
     */
    private fun showContent(configuration: SearchConfiguration) {
        requireView().findViewById<NestedScrollView>(ResourceIds.resultsScrollView).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.GONE
        // Company results are shown only to users without a premium company. Twitter needs the
        // same, which is checked in showTwitterResults.
        if (!listener.isPremiumUser)
            showCompanyResults(viewModel.location.value)
        showUserResults(viewModel.location.value)

        if (configuration.showTwitter) {
            showTwitterResults()
        }
    }

    private fun handleState(state: UiState) {
        when (state) {
            is SuccessResource<*> -> {
                // The SearchConfiguration's showTwitter flag decides whether the Twitter child is
                // attempted.
                showContent(state.data as SearchConfiguration)
            }
            is Failure -> {
                showError()
            }
            is Empty -> {
                // Empty counts as still loading; INVISIBLE keeps the results' layout space while
                // the spinner shows.
                showLoading()
            }
        }
    }

    /**
     * Null values are skipped, so the screen keeps its last state.
     */
    private fun observeState(state: UiState?) {
        state?.let {
            handleState(it)
        }
    }

    private fun showCompanyResults(location: Pair<Double, Double>?) {
        if (companyFragment != null) {
            return
        }

        // commit is asynchronous, so a lookup of this tag in the same frame may not find the child
        // yet; the tag string must match the one companyFragment looks up.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.globalSearchCompanies,
                CompanySearchResultsFragment.create(
                    location?.first,
                    location?.second
                ),
                "companySearchFragment"
            )
            .commit()
    }

    private fun setupLocationPermission() {
        // GRANTED fetches the last location, DENIED and CANCELLED store null so children are
        // created without coordinates, and a null result does nothing.
        observe(listener.permissionRequest.getResult(), this) {
            when (it) {
                PermissionRequester.PermissionResult.GRANTED -> {
                    requestLocation()
                }
                PermissionRequester.PermissionResult.DENIED -> {
                    updateLocation(null)
                }
                PermissionRequester.PermissionResult.CANCELLED -> {
                    updateLocation(null)
                }
                null -> {

                }
            }
        }

        // The cast throws ClassCastException if the hosting activity is not an AppCompatActivity.
        listener.permissionRequest.setActivity(requireActivity() as AppCompatActivity)
    }


    private fun showTwitterResults() {
        if (listener.isPremiumUser) {
            return
        }
        if (twitterFragment != null) {
            return
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.globalSearchTwitter, TwitterSearchContainerFragment.newInstance(), "twitterSearchContainer")
            .commit()
    }

    private fun showUserResults(location: Pair<Double, Double>?) {

        if (userFragment != null) {
            return
        }

        // Coordinates and the host's search mode are fixed when this child is created; later
        // location updates do not reach it.
        childFragmentManager.beginTransaction()
            .replace(R.id.globalSearchUsers, UserSearchSummaryFragment.create(
                location?.first,
                location?.second,
                listener.getSearchMode()
            ), "userSearchFragment")
            .commit()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is checked first, so it wins when both the activity and the parent fragment
        // implement GlobalSearchHost.
        listener = if (activity is GlobalSearchHost) {
            activity as GlobalSearchHost
        } else if (parentFragment is GlobalSearchHost) {
            parentFragment as GlobalSearchHost
        } else {
            throw RuntimeException("Parent must implement SearchResultsFragment.GlobalSearchHost")
        }
    }

    /**
     * Company and user children get the query only if they are SearchSummaryFragment subclasses;
     * children not yet added miss it, and a null query is passed on as is.
     */
    fun onQueryTextSubmit(query: String?) {
        (companyFragment as? SearchSummaryFragment<*>)?.submitSearch(query)
        (userFragment as? SearchSummaryFragment<*>)?.submitSearch(query)
        (twitterFragment)?.setQuery(query)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewLifecycleOwner stops delivery when the view is destroyed and attaches afresh to the
        // next view.
        viewModel.results.observe(viewLifecycleOwner) {
            observeState(it)
        }

        setupLocationPermission()
    }

    fun updateLocation(it: Location?) {
        // For example, a Location at latitude 52.5, longitude 13.4 is stored as Pair(52.5, 13.4);
        // a null Location stores null.
        viewModel.location.value = it?.let {
            Pair(it.latitude, it.longitude)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
