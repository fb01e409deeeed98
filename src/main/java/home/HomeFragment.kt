/*
 * Hosts the home screen: a timeline area, an in-place search bar with a results panel, and a
 * bottom navigation bar, all as child fragments. The presenter loads a HomeConfiguration when it
 * is created. showConfiguration then saves the company and chat settings, sets up the search bar
 * from the company, and picks which timeline fragment goes into homeTimelineContainer under the
 * tag "timeline". The public tab methods swap that timeline and close the results panel. The show
 * methods that change the search mode also set the hint the results fragment relies on. Launch
 * arguments can force a home view or carry a communication bundle that is used up once it is
 * shown.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.presenter.BaseFragment
import com.guudjob.qpeople.R
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.HomeConfiguration
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.globalsearch.SearchInplaceFragment
import com.welmelio.guudjob.userinterface.globalsearch.SearchResultsFragment
import com.welmelio.guudjob.userinterface.mainCompany.MainCompanyDetailActivity
import com.welmelio.guudjob.userinterface.suggestions.NewSuggestionActivity
import reviewlist.CompanyTimelineFragment
import globaltimeline.GlobalTimelineFragment
import ui.hometabs.HomeTabsFragment
import items.AvatarItem
import app.dialog2.BottomNavFragment
import app.permission.PermissionRequester
import preferences.AppPreferences
import app.res2.ResourceIds
import app.search.SearchMode
import session.SessionManager
import app.recognition.ui.CommunicationTimelineFragment
import app.recognition.ui.FeedbackTimelineFragment
import app.recognition.ui.PushSurveysFragment
import app.recognition.ui.RecognitionsTimelineFragment
import app.recognition.ui.TrainingsTimelineFragment

class HomeFragment : BaseFragment(), HomeView, HomeSearchListener, SearchInplaceFragment.Listener,
    SearchResultsFragment.GlobalSearchHost {
    /**
     * Resolved on first use, so the fragment must be attached by then; a null context also fails
     * the check and throws.
     */
    private val parentListener by lazy {
        if (context !is Listener)
            throw RuntimeException("Parent must implement HomeFragment.Listener")
        context as Listener
    }

    /**
     * Read fresh from the arguments on every access, so it turns null once a show method removes
     * the key after handing the bundle to a timeline.
     */
    private val communicationBundle: Bundle?
        get() = arguments?.getBundle("ARG_COMMUNICATION_BUNDLE")

    /**
     * Read once. When set, it replaces the configured home view on first display but is not stored
     * in homeView, so refreshHomeView reopens the configured view instead.
     */
    private val overrideHomeView: String? by lazy {
        arguments?.getString("ARG_OVERRIDE_HOME_VIEW")
    }

    private val searchFragment: SearchInplaceFragment by lazy {
        childFragmentManager.findFragmentById(R.id.searchFragment) as SearchInplaceFragment
    }

    /**
     * After recreation the restored instance is found in its container; otherwise a new one is
     * created, which onCreate adds.
     */
    private val searchResultsFragment by lazy {
        childFragmentManager.findFragmentById(R.id.searchResultsContainer) as? SearchResultsFragment
            ?: SearchResultsFragment.newInstance()
    }

    /**
     * The cast holds because createPresenter returns a HomePresenter.
     */
    private val presenter2
        get() = presenter as HomePresenter

    private val currentTimeline : Fragment?
        get() = childFragmentManager.findFragmentByTag("timeline")

    /**
     * Maps view ids to looked-up views; it is cleared in onDestroyView so a new view hierarchy is
     * never served views from the old one.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private var locationChecked = false
    private var hasCompany = false
    private var homeView: String? = null
    /**
     * Set by the recognition, feedback and global show methods and returned to the results
     * fragment through getSearchMode; the communication, training and titled timelines leave the
     * previous mode in place.
     */
    private var searchMode: SearchMode = SearchMode.GLOBAL
    private lateinit var bottomNavigationFragment: BottomNavFragment

    override fun onSearchClosed() {
        setSearchResultsVisible(false)
    }

    /**
     * Opens only once a configuration with a main company id has loaded; the results panel closes
     * either way.
     */
    fun openMainCompany() {
        presenter2.mainCompanyId?.let {
            MainCompanyDetailActivity.startFromFragment(this, it)
        }
        setSearchResultsVisible(false)
    }

    fun setSearchResultsVisible(visible: Boolean) {
        (getChildViewById(ResourceIds.searchResultsGroup) as Group).isVisible = visible
    }

    override fun setSearchEnabled(enabled: Boolean) {
        // Also gates setSearchEnabled; without a company, the search content stays as
        // applyCompanyState left it.
        if (!hasCompany) return
        searchFragment.setContentVisible(enabled)
    }

    override fun onSearchFocused() {
        val user = parentListener.currentUser
        // Only decided once per fragment instance
        if (!locationChecked && user != null) {
            // Either asks the chat handler for location permission or tells the results fragment
            // there is no location, so results are not left waiting for one.
            if (user.isAskLocation && Guudjob.isLocationEnabled()) {
                parentListener.chatHandler.request()
            } else {
                searchResultsFragment.updateLocation(null)
            }

            locationChecked = true
        }
    }

    /**
     * True when the session holds a main company, which showConfiguration stores.
     */
    override val isPremiumUser: Boolean
        get() = SessionManager.getInstance().hasMainCompany(requireContext())
    override val permissionRequest: PermissionRequester
        get() = parentListener.chatHandler

    /**
     * The home content is hidden exactly while progress is shown.
     */
    override fun setProgressVisible(visible: Boolean) {
        super.setProgressVisible(visible)
        (getChildViewById(ResourceIds.homeContent) as ConstraintLayout).isVisible = !visible
    }

    /**
     * Loading starts as soon as the presenter is created, so the configuration arrives without a
     * separate call.
     */
    override fun createPresenter(): HomePresenter = HomePresenter().apply {
        loadConfiguration()
    }

    /**
     * Returns true when the back press was used to close the results panel, and false to let the
     * host handle it.
     */
    fun onBackPressed(): Boolean {
        val view = getChildViewById(ResourceIds.searchResultsContainer) as FrameLayout

        return if (view.isVisible) {
            setSearchResultsVisible(false)
            true
        } else {
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The results fragment is added once, restored with saved state, and shown or hidden through
        // searchResultsGroup.
        if (savedInstanceState == null) {
            childFragmentManager
                .beginTransaction().add(R.id.searchResultsContainer, searchResultsFragment)
                .commit()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * The panel is shown before the query is passed on.
     */
    override fun onQueryTextSubmit(s: String?) {
        setSearchResultsVisible(true)
        searchResultsFragment.onQueryTextSubmit(s)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Replaced on every new view so the bottom bar belongs to the current view hierarchy.
        bottomNavigationFragment = BottomNavFragment.newInstance(1).also {
            childFragmentManager.beginTransaction()
                .replace(R.id.bottomNavigationFragment, it, "bottom_navigation")
                .commit()
        }
        (getChildViewById(ResourceIds.searchOverlay) as FrameLayout).setOnClickListener(this::onSearchOverlayClick)
    }

    /**
     * A tap on the overlay closes the results panel.
     */
    private fun onSearchOverlayClick(v: View?) {
        setSearchResultsVisible(false)
    }

    override fun getSearchMode(): SearchMode {
        return searchMode
    }

    /**
     * Reopens the configured view, not the launch override, and does nothing until a configuration
     * has set homeView.
     */
    fun refreshHomeView() {
        setSearchResultsVisible(false)
        homeView?.let {
            openHomeView(it)
        }
    }

    /**
     * Session and preference values are stored before the UI is updated. applyCompanyState runs
     * before applyHomeView, so search visibility is judged from the timeline present before this
     * configuration picks one.
     */
    override fun showConfiguration(configuration: HomeConfiguration) {
        SessionManager.getInstance().setMainCompanyId(requireContext(), configuration.mainCompanyId)
        AppPreferences.getInstance(context).setShowChat(configuration.showChat)
        applyCompanyState(configuration)
        applyHomeView(configuration)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    /**
     * Each tab method swaps the timeline first and then closes the results panel.
     */
    fun showTitledTab(arguments: Bundle?) {
        showTitledTimeline(arguments)
        setSearchResultsVisible(false)
    }

    fun showFeedbackTab() {
        showFeedbackTimeline()
        setSearchResultsVisible(false)
    }

    fun showCommunicationTab() {
        showCommunicationTimeline()
        setSearchResultsVisible(false)
    }

    fun showOnboardingTab(bundle: Bundle?) {
        showTimelineOfType(1)
        setSearchResultsVisible(false)
    }

    /**
     * Each flag defaults to true when the bundle or its key is missing; for example, a null bundle
     * shows both tabs.
     */
    fun showCoworkersAndClientsTabs(bundle: Bundle?) {
        val showClient = bundle?.getBoolean("show_clients_tab", true) ?: true
        val showCoworkers = bundle?.getBoolean("show_coworkers_tab", true) ?: true
        showRecognitionTimeline(showCoworkers, showClient)
        setSearchResultsVisible(false)
    }

    fun openSuggestionTab(arguments: Bundle?) {
        openNewSuggestion(arguments?.getString("title"))
        setSearchResultsVisible(false)
    }

    fun showKeepLearningTab(arguments: Bundle?) {
        showTimelineOfType(2)
        setSearchResultsVisible(false)
    }

    private fun showTitledTimeline(arguments: Bundle?) {
        val title = arguments?.getString("title")
        childFragmentManager
            .beginTransaction().replace(R.id.homeTimelineContainer, PushSurveysFragment.newInstance(title), "timeline")
            .commit()
    }

    /**
     * The communication bundle is read as an argument before its key is removed, so the tabs
     * fragment gets it this one time.
     */
    private fun showCompanyTimeline(showCommunication: Boolean) {
        searchMode = SearchMode.GLOBAL
        searchFragment.setQueryHint2(getString(R.string.home_search_hint))
        childFragmentManager
            .beginTransaction().replace(R.id.homeTimelineContainer, HomeTabsFragment.newInstance(showCommunication, communicationBundle), "timeline")
            .commit()
        arguments?.remove("ARG_COMMUNICATION_BUNDLE")
    }

    private fun showCommunicationTimeline() {
        childFragmentManager
            .beginTransaction().replace(R.id.homeTimelineContainer, CommunicationTimelineFragment.newInstance(communicationBundle), "timeline")
            .commit()
        arguments?.remove("ARG_COMMUNICATION_BUNDLE")
    }

    private fun showGeneralTimeline() {
        searchMode = SearchMode.GLOBAL
        searchFragment.setQueryHint2(getString(R.string.home_search_hint))
        childFragmentManager
            .beginTransaction().replace(R.id.homeTimelineContainer, CompanyTimelineFragment.newInstance(), "timeline")
            .commit()
    }

    /**
     * Feedback and recognition also change the search bar icon, besides the hint.
     */
    private fun showFeedbackTimeline() {
        searchMode = SearchMode.FEEDBACK
        searchFragment.setQueryHint2(getString(R.string.home_search_hint_feedback))
        searchFragment.setImage(ContextCompat.getDrawable(requireContext(), R.drawable.ic_double_arrow))
        childFragmentManager
            .beginTransaction().replace(R.id.homeTimelineContainer, FeedbackTimelineFragment.newInstance(), "timeline")
            .commit()
    }

    private fun showDefaultTimeline() {
        searchMode = SearchMode.GLOBAL
        searchFragment.setQueryHint2(getString(R.string.home_search_hint))
        childFragmentManager
            .beginTransaction().replace(R.id.homeTimelineContainer, GlobalTimelineFragment.newInstance(), "timeline")
            .commit()
    }

    private fun showRecognitionTimeline(showCoworkersTab: Boolean = true, showClientsTab: Boolean = true) {
        searchMode = SearchMode.RECOGNITION
        searchFragment.setQueryHint2(getString(R.string.home_search_hint_recognition))
        searchFragment.setImage(ContextCompat.getDrawable(requireContext(), R.drawable.ic_double_arrow))
        childFragmentManager
            .beginTransaction().replace(R.id.homeTimelineContainer, RecognitionsTimelineFragment.newInstance(showCoworkersTab, showClientsTab), "timeline")
            .commit()
    }

    private fun openHomeView(homeView: String) {
        // A pending communication bundle always wins over the configured view
        if (communicationBundle != null) {
            showCommunicationTimeline()
        } else {
            // For example, "onboarding" calls showTimelineOfType(1), and any unrecognised value
            // opens the communication timeline.
            when (homeView) {
                "keep_learning" -> showTimelineOfType(2)
                "communication" -> showCommunicationTimeline()
                "recognition" -> showRecognitionTimeline()
                "performance_evaluation" -> showFeedbackTimeline()
                "available_push_surveys" -> showTitledTimeline(null)
                "onboarding" -> showTimelineOfType(1)
                else -> showCommunicationTimeline()
            }
        }
    }

    /**
     * Picks a timeline from the tab flags when no home view is configured. With the company tab
     * and the communication tab, you get the company tabs with communication. With the company tab
     * alone and a company, you get the general timeline. Without the company tab but with the
     * communication tab, you get communication. Anything else gives the global timeline.
     */
    private fun applyConfiguration(configuration: HomeConfiguration) {
        if (configuration.showCompanyTab && (configuration.showGeneralTab || configuration.showCommunicationTab)) {
            showCompanyTimeline(configuration.showCommunicationTab)
        } else {
            if (configuration.company != null && configuration.showCompanyTab) {
                showGeneralTimeline()
            } else if (configuration.showCommunicationTab) {
                showCommunicationTimeline()
            } else {
                showDefaultTimeline()
            }
        }
    }

    private fun openNewSuggestion(suggestionTitle: String?) {
        NewSuggestionActivity.launch(this, suggestionTitle)
    }

    /**
     * Every show method replaces the same container under the tag "timeline", which
     * currentTimeline and applyHomeView depend on.
     */
    private fun showTimelineOfType(type: Int) {
        childFragmentManager
            .beginTransaction().replace(R.id.homeTimelineContainer, TrainingsTimelineFragment.newInstance(type), "timeline")
            .commit()
    }

    private fun applyCompanyState(configuration: HomeConfiguration) {
        // Search content is hidden while a communication, training or push-survey timeline is
        // current; with no timeline yet, it is shown.
        searchFragment.setContentVisible(currentTimeline !is CommunicationTimelineFragment
                && currentTimeline !is TrainingsTimelineFragment
                && currentTimeline !is PushSurveysFragment
        )

        hasCompany = configuration.company != null

        if (configuration.company == null) {
            searchFragment.setGroupVisible(false)
        } else {
            searchFragment.setGroupVisible(true)
            val company: Company = configuration.company!!
            // A missing company name or avatar URL is replaced by an empty string.
            searchFragment.setAvatar(
                AvatarItem(
                    company.name ?: "",
                    company.avatar?.smallUrl ?: ""
                )
            )
        }
    }

    private fun applyHomeView(configuration: HomeConfiguration) {
        // Only a configuration arriving while no timeline exists picks one; later configurations,
        // or a timeline restored with saved state, keep the current timeline.
        if (currentTimeline != null) return

        // also returns the non-null home view, so applyConfiguration runs only when the
        // configuration has no home view.
        configuration.homeView?.also {
            homeView = it
            openHomeView(overrideHomeView ?: it)
        } ?: applyConfiguration(configuration)
    }

    /**
     * Returns null without caching when there is no view or the id is not found, so a later call
     * tries the lookup again.
     */
    fun getChildViewById(i: Int): View? {
        return viewCache.getOrPut(i) {
            view?.findViewById(i) ?: return null
        }
    }

    /**
     * Must be implemented by the hosting context; it supplies the user for the location decision
     * and the permission requester for search.
     */
    interface Listener {
        val currentUser: User?
        val chatHandler: PermissionRequester
    }

    companion object {
        /**
         * Either value may be null, in which case that argument reads back as null.
         */
        fun newInstance(overrideHomeView: String?, communicationBundle: Bundle?): HomeFragment {
            return HomeFragment().apply {
                arguments = Bundle().apply {
                    putBundle("ARG_COMMUNICATION_BUNDLE", communicationBundle)
                    putString("ARG_OVERRIDE_HOME_VIEW", overrideHomeView)
                }
            }
        }
    }
}
