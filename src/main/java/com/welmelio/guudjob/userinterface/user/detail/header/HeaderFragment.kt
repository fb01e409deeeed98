/*
 * Shows the header of a user profile: cover, avatar, name, address and an actions button. It also
 * lets the viewer pick one of up to seven actions. The host pushes data in through setUser and
 * setConfiguration and receives the chosen action through ActionListener. buildActions turns the
 * configuration flags into numeric codes 0 to 6, and handleAction maps the same codes to an
 * analytics event and a listener callback. The setters bind straight into views, so the host
 * should call them only once the view exists.
 */
package com.welmelio.guudjob.userinterface.user.detail.header

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics.Analytics
import items.AvatarItem
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.userinterface.common.PictureDetailActivity
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.android.synthetic.main.fragment_user_detail_header.*
import com.afollestad.materialdialogs.list.listItems
import app.common.UserAddressFormatter.formatLocation as format

class HeaderFragment: Fragment() {

    companion object

    /**
     * Kept so that openBigPicture can read the URL after binding. It is null until setUser
     * receives a user.
     */
    private var boundUser: User? = null
    private var configuration: UserDetailConfiguration? = null

    private var listener: ActionListener? = null

    /**
     * Parallel lists filled by buildActions: dialog row i shows actionTitles[i] and runs
     * actionIds[i].
     */
    private var actionTitles: List<String> = emptyList()
    private var actionIds: List<Int> = emptyList()

    /**
     * Uses the same codes that buildActions stores. Each case logs an analytics event before
     * calling the listener, so with no listener set only the event is logged. Codes outside 0 to 6
     * do nothing.
     */
    private fun handleAction(action: Int) {
        when (action) {
            0 -> {
                Analytics.getInstance().logRate()
                listener?.onRateRequested()
            }

            1 -> {
                Analytics.getInstance().logInternalRate()
                listener?.onInternalRateRequested()
            }
            2 -> {
                Analytics.getInstance().logAcknowledge()
                listener?.onAcknowledgeRequested()
            }
            3 -> {
                Analytics.getInstance().logAskForRatings()
                listener?.onAskForRatingsRequested()
            }
            4 -> {
                Analytics.getInstance().logInvite()
                listener?.onInviteRequested()
            }
            5 -> {
                Analytics.getInstance().logSurvey()
                listener?.onSurveyRequested()
            }
            6 -> {
                Analytics.getInstance().logPerformance()
                listener?.onPerformanceRequested()
            }
        }
    }

    private fun openBigPicture() {
        // Opens the picture only when the bound user has a non-null, non-empty big picture URL.
        // The avatar view is passed in as the source of the transition.
        boundUser?.bigPictureUrl?.let {
            if (!TextUtils.isEmpty(it)) {
                PictureDetailActivity.startWithTransition(this, avatar, it)
            }
        }
    }

    /**
     * Adds one entry per enabled flag, in a fixed order. For example, with only internal rating
     * and invite enabled, the titles hold those two strings and the ids become [1, 4].
     */
    private fun buildActions(configuration: UserDetailConfiguration) {
        val actions = ArrayList<String>()
        val ids = ArrayList<Int>()
        if (configuration.canPerformRegularRating) {
            actions.add(getString(R.string.user_detail_header_rate))
            ids.add(0)
        }

        if (configuration.canPerformInternalRating) {
            actions.add(getString(R.string.user_detail_header_internal_rate))
            ids.add(1)
        }

        if (configuration.canPerformAcknowledgement) {
            actions.add(getString(R.string.user_detail_header_acknowledge))
            ids.add(2)
        }

        if (configuration.canAskForRatings) {
            actions.add(getString(R.string.user_detail_header_ask_for_ratings))
            ids.add(3)
        }

        if (configuration.canInvite) {
            actions.add(getString(R.string.user_detail_header_invite))
            ids.add(4)
        }

        if (configuration.canPerformInternalSurvey) {
            actions.add(getString(R.string.user_detail_header_survey))
            ids.add(5)
        }

        if (configuration.canPerformPerformance) {
            actions.add(getString(R.string.user_detail_header_performance))
            ids.add(6)
        }

        actionTitles = actions
        actionIds = ids
    }

    private fun bindAddress(user: User) {
        val address = user.address
        if (address == null) {
            addressView.visibility = View.GONE
        }
        else {
            addressView.text = format(address)
            addressView.visibility = View.VISIBLE
        }
    }

    private fun bindActions(configuration: UserDetailConfiguration) {
        // Visibility comes from canPerformAny, while the menu contents come from the separate
        // canPerform flags in buildActions.
        actionsView.visibility = if (configuration.canPerformAny()) View.VISIBLE else View.GONE
        // The label names an action only in three single-choice cases. These are exactly one
        // available action with neither asking nor inviting, no available action with only asking,
        // and no available action with only inviting. In all other cases the label keeps whatever
        // text it already had.
        if (configuration.availableActions.size == 1 && !configuration.canAskForRatings && !configuration.canInvite) {
            actionsView.text = configuration.availableActions.first().localized(context!!)
        }
        else if (configuration.availableActions.isEmpty() && configuration.canAskForRatings && !configuration.canInvite) {
            actionsView.text = getString(R.string.user_detail_header_ask_for_ratings)
        }
        else if (configuration.availableActions.isEmpty() && !configuration.canAskForRatings && configuration.canInvite) {
            actionsView.text = getString(R.string.user_detail_header_invite)
        }
        buildActions(configuration)
    }

    private fun bindCover(user: User) {
        coverView.setImageURI(user.coverUrl)
    }

    private fun bindName(user: User) {
        nameView.text = user.fullName
    }

    private fun bindAvatar(user: User) {
        avatar.item = AvatarItem(user.fullName, user.thumbnailUrl)
    }

    private fun bindUser(user: User) {
        bindCover(user)
        bindAvatar(user)
        bindName(user)
        bindAddress(user)
    }

    fun showActionMenu() {
        // With exactly one id, the action runs at once without a dialog. Otherwise the tapped row
        // index is mapped back through actionIds, so tapping the second row of ids [1, 4] runs
        // code 4.
        if (actionIds.size == 1) {
            handleAction(actionIds.first())
        }
        else {
            // activity!! requires the fragment to be attached when the menu opens.
            val dialog = MaterialDialog(activity!!).apply {
                title(R.string.user_detail_header_select_action)
                listItems(items = actionTitles) { _, index, _ ->
                    handleAction(actionIds[index])
                }
            }

            dialog.show()
        }
    }

    /**
     * Stores the user and binds it right away through the synthetic view accessors. A null user is
     * stored but leaves the views as they were.
     */
    fun setUser(user: User?) {
        this.boundUser = user
        user?.let {
            bindUser(it)
        }
    }

    /**
     * Like setUser, this needs the view to exist. A null configuration is stored without touching
     * the actions view or the action lists.
     */
    fun setConfiguration(configuration: UserDetailConfiguration?) {
        this.configuration = configuration
        configuration?.let {
            bindActions(it)
        }
    }

    fun setListener(listener: ActionListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_detail_header, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Click listeners are attached in onResume. Removing the actions listener here stops the
        // menu from opening while the fragment is paused.
        actionsView.setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        avatar.setOnClickListener { openBigPicture() }
        actionsView.setOnClickListener { showActionMenu() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps actions hidden until setConfiguration decides their visibility.
        actionsView.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Has one callback for each action code dispatched by handleAction.
     */
    interface ActionListener {
        fun onAcknowledgeRequested()
        fun onRateRequested()
        fun onAskForRatingsRequested()
        fun onInviteRequested()
        fun onSurveyRequested()
        fun onInternalRateRequested()
        fun onPerformanceRequested()
    }

}
