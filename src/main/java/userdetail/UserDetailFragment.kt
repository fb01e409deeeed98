/*
 * Shows one user's profile screen. It reads the user id, a create-rating flag and an optional
 * launch action from its arguments, builds a UserDetailView presenter over that id, and draws
 * whatever the presenter passes back through showUser. When the view is created it hides the
 * contact menu, installs the toolbar and links the tabs to the pager; bindUser then picks either a
 * single info fragment or a tabbed pager from the configuration. The header and the floating
 * buttons get listeners only between onResume and onPause. Rating, acknowledgement, performance
 * and survey screens are started for a result, and their request codes trigger a reload.
 */
package userdetail

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import app.analytics.Analytics
import app.ext.dialNumber
import app.ext.showToast
import app.presenter.BaseFragment
import app.presenter.BasePresenter
import app.common.RatingIcons.isCurrentUserEmail
import app.ext.shareLink
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.google.android.material.tabs.TabLayout
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.userinterface.chat.detail.ChatDetailActivity
import com.welmelio.guudjob.userinterface.invitation.creation.CreateInternalInvitationActivity
import com.welmelio.guudjob.userinterface.profile.selection.toAskForRatings.ProfileToAskForRatingsSelectorActivity
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyActivity
import com.welmelio.guudjob.userinterface.rating.router.CreateAcknowledgementRouterActivity
import com.welmelio.guudjob.userinterface.rating.router.CreateInternalRatingRouterActivity
import com.welmelio.guudjob.userinterface.rating.router.CreateRegularRatingRouterActivity
import com.welmelio.guudjob.userinterface.rating.survey.InternalSurveyActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity.LaunchAction
import com.welmelio.guudjob.userinterface.user.detail.header.HeaderFragment
import com.welmelio.guudjob.userinterface.user.edit.EditUserActivity

class UserDetailFragment : BaseFragment(), HeaderFragment.ActionListener,
    UserDetailContentView {

    companion object {
        fun newInstance(
            userId: String,
            createRating: Boolean,
            launchAction: LaunchAction?
        ): UserDetailFragment {
            val args = Bundle()
            args.putString(EXTRA_USER_ID, userId)
            args.putBoolean(EXTRA_CREATE_RATING, createRating)
            args.putSerializable("launch_action", launchAction)
            val fragment = UserDetailFragment()
            fragment.arguments = args
            return fragment
        }

        private const val EXTRA_CREATE_RATING = "createRating"
        private const val EXTRA_USER_ID = "userId"
    }

    /**
     * Read on first use, and createPresenter is the first to use it, so the arguments must already
     * be set by then. A missing key gives an empty string.
     */
    private val userId: String by lazy {
        val bundle = requireArguments()
        bundle.getString(EXTRA_USER_ID, "")
    }

    private val createRatingFlag: Boolean by lazy {
        requireArguments().getBoolean(EXTRA_CREATE_RATING, false)
    }

    /**
     * Uses arguments? rather than requireArguments, so a fragment without a bundle gets null here
     * instead of throwing.
     */
    private val launchAction: LaunchAction? by lazy {
        arguments?.getSerializable("launch_action") as LaunchAction?
    }

    private val tracker = Analytics.getInstance()


    /**
     * If the fragment is detached, activity is null: the title is skipped, but the views are still
     * bound.
     */
    override fun showUser(
        user: User,
        configuration: UserDetailConfiguration
    ) {
        val activity = activity as AppCompatActivity?
        val actionBar = activity?.supportActionBar

        actionBar?.title = user.fullName

        bindUser(user, configuration)
    }

    /**
     * Confirming calls presenter.block, shows a toast and then finishes the host activity, which
     * closes the profile.
     */
    private fun showBlockDialog() {
        val dialog = MaterialDialog(requireContext())
        dialog.title(R.string.action_block)
        dialog.message(R.string.profile_block_confirmation)
        dialog.positiveButton(R.string.action_block) {
            presenter.block()
            showToast(R.string.profile_block_success)
            activity?.finish()
        }
        dialog.negativeButton(R.string.popup_main_cancel)
        dialog.show()
    }

    /**
     * Unlike blocking, a confirmed report leaves the profile screen open.
     */
    private fun showReportDialog() {
        val dialog = MaterialDialog(requireContext())
        dialog.title(R.string.profile_report_title)
        dialog.message(R.string.profile_report_confirmation)
        dialog.positiveButton(R.string.action_report) {
            presenter.report()
            showToast(R.string.profile_report_success)
        }
        dialog.negativeButton(R.string.popup_main_cancel)
        dialog.show()
    }

    @SuppressLint("CheckResult")
    private fun showActionChooser() {
        val dialog = MaterialDialog(requireContext())
        val items = listOf(
            getString(R.string.action_report),
            getString(R.string.action_block)
        )
        // The index follows the order of items: 0 opens the report dialog and any other index
        // opens the block dialog.
        dialog.listItems(items = items) { _, i, _ ->
            when (i) {
                0 -> showReportDialog()
                else -> showBlockDialog()
            }
        }
        dialog.show()
    }

    private fun bindUser(
        user: User,
        configuration: UserDetailConfiguration
    ) {
        // Makes onCreateOptionsMenu run again, so the edit, share and report items take their
        // visibility from the data the presenter now holds.
        activity?.invalidateOptionsMenu()
        val headerFragment = headerFragment
        headerFragment?.setUser(user)
        headerFragment?.setConfiguration(configuration)
        // The call button is hidden when there is no phone number, and nothing here makes it
        // visible again.
        if (user.phone == null) {
            requireView().findViewById<FloatingActionButton>(R.id.fabCallUser).setVisibility(View.GONE)
        }
        // The action menu, hidden in setupViews, appears only when configuration.canContact is
        // true.
        requireView().findViewById<FloatingActionMenu>(R.id.action_menu).visibility =
            if (configuration.canContact) View.VISIBLE else View.GONE
        // Exactly one container is made visible: the single info frame when canShowSingleInfo is
        // true, otherwise the tabs and pager.
        if (configuration.canShowSingleInfo) {
            requireView().findViewById<FrameLayout>(R.id.lytSingleContainer).visibility = View.VISIBLE
            showSingleInfo()
        } else {
            requireView().findViewById<LinearLayout>(R.id.lytTabsContainer).visibility = View.VISIBLE
            setupPager(user, configuration)
        }
    }


    private fun setupPager(
        user: User,
        configuration: UserDetailConfiguration
    ) {
        // An adapter is built only when none is set, so repeated showUser calls keep the existing
        // pages. onActivityResult clears the adapter to force a rebuild.
        if (requireView().findViewById<ViewPager>(R.id.pager).adapter == null) {
            requireView().findViewById<ViewPager>(R.id.pager).adapter = UserDetailPagerAdapter(
                user,
                configuration,
                resources,
                childFragmentManager
            )
            // With canShowTabs, the tab at index 1 is selected and the strip is shown; without it,
            // that tab is removed and the strip is hidden.
            if (configuration.canShowTabs) {
                requireView().findViewById<TabLayout>(R.id.profile_tabs)
                    .getTabAt(1)?.select()
                requireView().findViewById<TabLayout>(R.id.profile_tabs).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TabLayout>(R.id.profile_tabs)
                    .removeTab(requireView().findViewById<TabLayout>(R.id.profile_tabs).getTabAt(1)!!)
                requireView().findViewById<TabLayout>(R.id.profile_tabs).visibility = View.GONE
            }
        }
    }

    /**
     * Looked up from the child fragment manager on every access, so it is null whenever no
     * HeaderFragment is attached in the header container.
     */
    private val headerFragment: HeaderFragment?
        get() = childFragmentManager.findFragmentById(R.id.header) as HeaderFragment?

    override fun onInviteRequested() {
        CreateInternalInvitationActivity.start(this, userId)
    }

    /**
     * Without a profile id nothing is launched. Request code 26 is shared with internal rating and
     * acknowledgement, and onActivityResult handles all three alike.
     */
    override fun onRateRequested() {
        val profileId = presenter.profileId()
        if (profileId != null) {
            CreateRegularRatingRouterActivity.startForResult(
                this,
                26,
                profileId
            )
        }
    }

    override fun onInternalRateRequested() {
        val profileId = presenter.profileId()
        if (profileId != null) {
            CreateInternalRatingRouterActivity.startForResult(
                this,
                26,
                profileId
            )
        }
    }

    /**
     * Records the "chat" contact event, hands the request to the presenter, then closes the
     * floating menu.
     */
    private fun onChatClick() {
        tracker.trackContactUser("chat")
        presenter.onChatRequested()
        requireView().findViewById<FloatingActionMenu>(R.id.action_menu).close(false)
    }

    /**
     * A known chat id opens that chat; null falls back to starting a chat by user id. Either way,
     * the presenter is then told the chat was opened.
     */
    override fun openChat(chatId: String?) {
        if (chatId != null) {
            ChatDetailActivity.Launcher.startWithChatId(this, chatId)
        } else {
            ChatDetailActivity.Launcher.startWithUserId(this, userId)
        }
        presenter.onChatOpened()
    }

    /**
     * A cast of the presenter the base class made from createPresenter, so it only works after
     * that call.
     */
    private val presenter: UserDetailView
        get() = currentPresenter as UserDetailView

    /**
     * Dials only when the presenter has a number and the fragment still has a context; the menu is
     * closed in every case.
     */
    private fun callPhone() {
        tracker.trackContactUser("phone")
        val number = presenter.phoneNumber()
        if (number != null && context != null) {
            context!!.dialNumber(number)
        }
        requireView().findViewById<FloatingActionMenu>(R.id.action_menu).close(false)
    }

    /**
     * The title is blanked here and stays empty until showUser sets the user's full name.
     */
    private fun setupToolbar() {
        val activity = activity as AppCompatActivity?
        activity?.setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbar))
        val actionBar = activity?.supportActionBar
        actionBar?.setTitle("")
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Swaps ProfileInfoFragment for the presenter's profile id into lytSingleInfo, so it needs
     * profileId to be non-null by the time bindUser runs.
     */
    private fun showSingleInfo() {
        childFragmentManager.beginTransaction()
            .replace(
                R.id.lytSingleInfo,
                ProfileInfoFragment.newInstance(presenter.profileId()!!)
            )
            .commit()
    }

    /**
     * Links the tab strip to the pager, so the tab indexes used in setupPager match the adapter's
     * pages.
     */
    private fun setupTabs() {
        requireView().findViewById<TabLayout>(R.id.profile_tabs).setupWithViewPager(
            requireView().findViewById<ViewPager>(
                R.id.pager
            )
        )
    }

    /**
     * The contact menu starts hidden and is shown only by bindUser.
     */
    private fun setupViews() {
        requireView().findViewById<FloatingActionMenu>(R.id.action_menu).visibility = View.GONE
        setupToolbar()
        setupTabs()
    }

    /**
     * Codes 26, 31 and 32 come from the rating, acknowledgement, performance and survey launches
     * in this class. Setting the adapter to null makes setupPager build a new one when the
     * refreshed user arrives.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results of the rating, performance and survey screens reload the profile
        val list = listOf(26, 30, 31, 32)
        if (list.contains(requestCode)) {
            requireView().findViewById<ViewPager>(R.id.pager).adapter = null
            presenter.refresh()
        }
    }

    /**
     * Uses the lazily read userId, so the arguments bundle must be in place before the presenter
     * is created.
     */
    override fun createPresenter(): BasePresenter {
        return UserDetailView(userId)
    }

    override fun onAskForRatingsRequested() {
        ProfileToAskForRatingsSelectorActivity.launch(this, userId)
    }

    /**
     * Each click handler here and below delegates to its matching Requested method, so both paths
     * share one launch logic.
     */
    override fun onRegularRatingClick() {
        onRateRequested()
    }

    override fun onInternalRatingClick() {
        onInternalRateRequested()
    }

    override fun onAcknowledgeClick() {
        onAcknowledgeRequested()
    }

    override fun onAcknowledgeRequested() {
        val id = presenter.profileId()
        if (id != null) {
            CreateAcknowledgementRouterActivity.startForResult(
                this,
                26,
                id
            )
        }
    }

    override fun onPerformanceClick() {
        onPerformanceRequested()
    }

    override fun onSurveyClick() {
        onSurveyRequested()
    }

    /**
     * The visit is tracked only on a fresh creation. A recreation with saved state, such as after
     * a rotation, skips it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        if (savedInstanceState == null) {
            tracker.trackVisitUser()
        }
    }

    /**
     * Edit shows only on the user's own profile, report/block only on other profiles, and share
     * follows presenter.canShare. Each item is checked for null before it is changed.
     */
    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.user_detail, menu)
        val edit = menu.findItem(R.id.action_edit)
        if (edit != null) {
            edit.setVisible(presenter.isOwnProfile())
        }
        val share = menu.findItem(R.id.action_share)
        if (share != null) {
            share.setVisible(presenter.canShare())
        }
        val report = menu.findItem(R.id.action_report_block)
        if (report != null) {
            report.setVisible(!presenter.isOwnProfile())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_user_detail, container, false)
    }

    /**
     * Edit, report/block and share always return true once handled; any other item goes to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        val result: Boolean
        if (itemId == R.id.action_edit) {
            tracker.trackEditUserEditUser()
            EditUserActivity.launcher.start(this)
            result = true
        } else if (itemId == R.id.action_report_block) {
            showActionChooser()
            result = true
        } else if (itemId == R.id.action_share) {
            // The share event is labelled "my_profile" when isCurrentUserEmail(userId) holds,
            // otherwise "others_profile".
            tracker.trackShareProfile(
                if (isCurrentUserEmail(userId))
                    "my_profile"
                else
                    "others_profile"
            )
            // Sharing happens only when a user is loaded, has a link and the fragment has a
            // context. The item still counts as handled if any of these is missing.
            val user = presenter.currentUser()
            if (user != null) {
                val link = user.link
                if (link != null && context != null) {
                    shareLink(context!!, link)
                }
            }
            result = true
        } else {
            result = super.onOptionsItemSelected(item)
        }
        return result
    }

    /**
     * Clears the listeners that onResume sets, so header callbacks and button clicks reach this
     * fragment only while it is resumed.
     */
    override fun onPause() {
        super.onPause()
        headerFragment?.setListener(null)
        requireView().findViewById<FloatingActionButton>(R.id.chat).setOnClickListener(null)
        requireView().findViewById<FloatingActionButton>(R.id.fabCallUser).setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        headerFragment?.setListener(this)
        requireView().findViewById<FloatingActionButton>(R.id.chat)
            .setOnClickListener { onChatClick() }
        requireView().findViewById<FloatingActionButton>(R.id.fabCallUser)
            .setOnClickListener { callPhone() }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Launched with request code 31, which onActivityResult handles with a reload.
     */
    override fun onPerformanceRequested() {
        val profileId = presenter.profileId()
        if (profileId != null) {
            PerformanceSurveyActivity.launcher.start(
                this,
                profileId,
                31,
                userId
            )
        }
    }

    /**
     * Launched with request code 32, which onActivityResult also handles with a reload.
     */
    override fun onSurveyRequested() {
        val profileId = presenter.profileId()
        if (profileId != null) {
            InternalSurveyActivity.start(
                this,
                profileId,
                userId,
                32
            )
        }
    }

    /**
     * The launch action comes first. If it is null, or handleLaunchAction returns false, the
     * create-rating flag is checked instead. For example, an action the presenter rejects together
     * with a true flag ends in openCreateRating.
     */
    override fun refreshUser() {
        val action = launchAction
        if (action != null && presenter.handleLaunchAction(action)) {
            // the launch action was handled by the presenter
        } else if (createRatingFlag) {
            presenter.openCreateRating()
        }
    }

    /**
     * Asks the header, if one is attached, to show its action menu.
     */
    override fun refreshHeader() {
        headerFragment?.showActionMenu()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This handler and the four below first run the base error display, then finish the host
     * activity, so an error closes the profile.
     */
    override fun showUserNoLongerExists() {
        super.showUserNoLongerExists()
        activity?.finish()
    }

    override fun showUserBlocked() {
        super.showUserBlocked()
        activity?.finish()
    }

    override fun showPermissionDenied() {
        super.showPermissionDenied()
        activity?.finish()
    }

    override fun showGenericError() {
        super.showGenericError()
        activity?.finish()
    }

    override fun showNetworkError() {
        super.showNetworkError()
        activity?.finish()
    }


}
