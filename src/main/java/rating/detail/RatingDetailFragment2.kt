/*
 * Shows one open rating: both users, the value, time, company, comment, a like section and a chat
 * button, plus help and share menu items. The presenter, built from the rating id argument, pushes
 * view states that call showRating or openChat. showRating binds every part and then refreshes the
 * menu, so the share item follows whether the rating has a link. Views come from a per-fragment
 * cache that is emptied in onDestroyView, because a recreated layout holds new view objects. Error
 * screens also dismiss an optional Dismissible set by the host.
 */
package rating.detail

import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog2.MessageDialogFragment
import app.ext.openUrl
import app.ext.toSpanned
import app.presenter.BaseFragment
import app.res2.ResourceIds
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.RatingDetailConfiguration
import com.welmelio.guudjob.userinterface.chat.detail.ChatDetailActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import com.welmelio.guudjob.userinterface.views.AvatarRatingValueView
import com.welmelio.guudjob.userinterface.views.AvatarView
import items.AvatarItem
import like.BaseLikeFragment
import like.ReactionLikeFragment
import java.util.Date

class RatingDetailFragment2 : BaseFragment(), RatingDetailView {
    /**
     * Read lazily on first use. If newInstance was given null, getString returns null here and
     * this throws.
     */
    private val ratingId: String by lazy {
        arguments?.getString(ARG_RATING_ID) ?: throw RuntimeException("Missing ARG rating id")
    }

    /**
     * Optional host hook dismissed when an error, network error or permission-denied screen is
     * shown.
     */
    private var dialog: Dismissible? = null

    private fun bindRatedUserName(rating: OpenRating) {
        (getCachedView(ResourceIds.ratedUserName) as TextView).text = rating.ratedUserFullName
    }

    private fun bindRatingCount(rating: OpenRating) {
        val ratingCount: Int = rating.ratingUserTotalRatingCount
        val level: String? = rating.ratingUserLevel
        // The info line needs both a positive count and a non-empty level; for example, 3 ratings
        // with an empty level hides it. The count is both the plural selector and the first format
        // argument.
        if (ratingCount > 0 && !TextUtils.isEmpty(level)) {
            (getCachedView(ResourceIds.ratingUserInfo) as TextView).visibility = View.VISIBLE
            (getCachedView(ResourceIds.ratingUserInfo) as TextView).text = toSpanned(
                this.resources.getQuantityString(
                    R.plurals.rating_detail_rating_user_info,
                    ratingCount, ratingCount, level
                )
            )
        } else {
            (getCachedView(ResourceIds.ratingUserInfo) as TextView).visibility = View.GONE
        }

    }

    private fun bindRatingUserName(rating: OpenRating) {
        (getCachedView(ResourceIds.ratingUserName) as TextView).text = rating.ratingUserFullName
    }

    private fun bindRatingUserAvatar(rating: OpenRating) {
        (getCachedView(ResourceIds.ratingUserAvatar) as AvatarView).item =
            AvatarItem(
                rating.ratingUserFullName,
                rating.ratingUserThumbnailUrl
            )
    }

    /**
     * The content scroll view is hidden exactly while progress is requested and shown otherwise.
     */
    override fun setProgressVisible(visible: Boolean) {
        super.setProgressVisible(visible)
        (getCachedView(ResourceIds.contentScrollView) as ScrollView).visibility =
            if (visible) View.GONE else View.VISIBLE
    }

    private fun refreshOptionsMenu() {
        // Makes onCreateOptionsMenu run again, so the share item's visibility is re-read from
        // hasLink after a rating loads.
        activity?.invalidateOptionsMenu()
    }

    private fun bindCompanyName(rating: OpenRating) {
        (getCachedView(ResourceIds.companyName) as TextView).text = rating.companyName
    }

    /**
     * The scale maximum comes from an integer resource, and the rating value is converted to Float
     * for the view.
     */
    private fun bindRatingValue(rating: OpenRating) {
        (getCachedView(ResourceIds.ratingValue) as AvatarRatingValueView).maxValue =
            resources.getInteger(R.integer.max_rating_value_allowed)
        (getCachedView(ResourceIds.ratingValue) as AvatarRatingValueView).value =
            rating.value.toFloat()
    }

    private fun findLikeFragment(): BaseLikeFragment? {
        // Found by tag, so a like fragment the child manager restored after recreation is reused
        // rather than added again.
        return childFragmentManager.findFragmentByTag(FRAGMENT_LIKE) as? BaseLikeFragment
    }

    private fun getRatingPresenter(): RatingDetailPresenter {
        // The cast throws if the base fragment's presenter is of another type.
        return presenter as RatingDetailPresenter
    }

    private fun findHelpDialog(): MessageDialogFragment? {
        return childFragmentManager.findFragmentByTag(FRAGMENT_HELP) as? MessageDialogFragment
    }



    /**
     * Without an existing chat id, the chat is opened by user id instead. Resets the state straight
     * away so that, on return, the rating is shown again.
     */
    override fun openChat(chatId: String?, userId: String) {
        if (chatId != null) {
            ChatDetailActivity.startWithChatId(this, chatId)
        } else {
            ChatDetailActivity.startWithUserId(this, userId)
        }
        getRatingPresenter().reloadRating()
    }

    /**
     * The presenter requests its rating in its constructor, so each call here starts a load.
     */
    override fun createPresenter(): RatingDetailPresenter {
        return RatingDetailPresenter(ratingId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.open_rating_detail, menu)
        // Share shows only when the loaded rating has a non-empty link; before loading, hasLink is
        // false and the item stays hidden.
        menu.findItem(R.id.action_share)?.isVisible = getRatingPresenter().hasLink()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_open_rating_detail, container, false)
        return v
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        return when (id) {
            R.id.action_help -> {
                showHelpDialog()
                true
            }
            R.id.action_share -> {
                // With no loaded rating or no link nothing opens, yet the item is still reported
                // as handled.
                getRatingPresenter().getRating()?.link?.let {link ->
                    openUrl(link)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun showHelpDialog() {
        // The tag lookup keeps a second help dialog from stacking on repeated taps or after
        // recreation.
        if (findHelpDialog() == null) {
            MessageDialogFragment.newTitledMessage(
                getString(R.string.open_rating_detail_help_dialog_title),
                getString(R.string.open_rating_detail_help_dialog_message)
            ).show(childFragmentManager, FRAGMENT_HELP)
        }
    }

    override fun onPause() {
        // Only the chat button's listener is cleared here; onResume sets it again.
        super.onPause()
        (getCachedView(ResourceIds.chatButton) as AppCompatButton).setOnClickListener(null)
    }

    /**
     * Handles chat button clicks: the presenter shows progress and looks up the chat id for the
     * rating user, and its callback then reaches openChat.
     */
    private fun onReportClicked(view: View) {
        getRatingPresenter().reportRatingUser()
    }

    /**
     * Chat button clicks go to onReportClicked, and taps on the rating user's container open that
     * user's profile.
     */
    override fun onResume() {
        super.onResume()
        (getCachedView(ResourceIds.chatButton) as AppCompatButton).setOnClickListener { view -> onReportClicked(view) }
        (getCachedView(ResourceIds.ratingUserContainer) as ConstraintLayout).setOnClickListener{view -> onUserProfileClicked(view) }
    }

    private fun onUserProfileClicked(view: View) {
        getRatingPresenter().openUserProfile()
    }

    /**
     * Stores the hook the error overrides dismiss, strongly, until replaced.
     */
    fun setDismissListener(dismissListener: Dismissible?) {
        this.dialog = dismissListener
    }

    /**
     * Visible only when the configuration allows chat.
     */
    private fun bindChatButton(configuration: RatingDetailConfiguration) {
        (getCachedView(ResourceIds.chatButton) as AppCompatButton).visibility = if (configuration.canChat)
            View.VISIBLE else View.GONE
    }

    private fun bindComment(rating: OpenRating) {
        (getCachedView(ResourceIds.comment) as TextView).text = rating.comment
    }

    private fun bindTime(rating: OpenRating) {
        // Without a time the label is hidden; otherwise it reads relative to now at second
        // resolution, so a time 90 seconds ago shows as 1 minute ago.
        val date = rating.getTime()
        if (date == null) {
            (getCachedView(ResourceIds.ratingTime) as TextView).visibility = View.GONE
        } else {
            (getCachedView(ResourceIds.ratingTime) as TextView).text =
                DateUtils.getRelativeTimeSpanString(date.time, Date().time, DateUtils.SECOND_IN_MILLIS)
        }
    }

    private fun bindLikeFragment(rating: OpenRating, configuration: RatingDetailConfiguration) {
        val fragment = findLikeFragment()
        // A like fragment is added only when none exists, so rebinding after reloadRating keeps
        // the existing one and its state. It is also added only when liking is allowed.
        if (fragment == null) {
            if (configuration.canLike) {
                // The tag given here is the one findLikeFragment looks up on the next bind.
                childFragmentManager.beginTransaction()
                    .replace(
                        R.id.likeFragmentContainer, ReactionLikeFragment.create(
                            rating.id,
                            rating.likeCount, rating.likeId
                        ), FRAGMENT_LIKE
                    )
                    .commit()
            }
        }
    }

    override fun openUserProfile(userId: String) {
        UserDetailActivity.startFromFragment(this, userId)
    }

    private fun showContent() {
        (getCachedView(ResourceIds.contentScrollView) as ScrollView).visibility = View.VISIBLE
    }

    override fun showRating(rating: OpenRating, configuration: RatingDetailConfiguration) {
        showContent()
        bindRatedUserAvatar(rating)
        bindRatingValue(rating)
        bindTime(rating)
        bindRatedUserName(rating)
        bindCompanyName(rating)
        bindComment(rating)
        bindLikeFragment(rating, configuration)
        bindRatingUserAvatar(rating)
        bindRatingUserName(rating)
        bindRatingCount(rating)
        bindChatButton(configuration)
        // Runs last; the presenter stored the rating before setting this state, so hasLink already
        // sees it.
        refreshOptionsMenu()
    }

    private fun bindRatedUserAvatar(rating: OpenRating) {
        (getCachedView(ResourceIds.ratedUserAvatar) as AvatarView).item = AvatarItem(
            rating.ratedUserFullName, ""
        )
    }

    /**
     * Maps view id to view. Only non-null lookups are stored, so a missing id is searched again on
     * every call.
     */
    private val views = HashMap<Int, View?>()


    /**
     * Returns null when the id is not cached and no view exists yet or anymore. Callers cast the
     * result with as, so a null here throws in them.
     */
    fun getCachedView(id: Int): View? {
        views[id]?.let {return it}
        val v = view?.findViewById<View>(id)
        if (v != null) {
            views[id] = v
        }
        return v
    }

    override fun clearViews() {
        views.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache keeps views of the destroyed layout from being returned after the
        // view is recreated.
        clearViews()
    }


    override fun showPermissionDenied() {
        super.showPermissionDenied()
        // Each error screen also dismisses the host hook, if one is set.
        dialog?.dismiss()
    }

    override fun showGenericError() {
        super.showGenericError()
        dialog?.dismiss()
    }

    override fun showNetworkError() {
        super.showNetworkError()
        dialog?.dismiss()
    }

    companion object {
        private const val ARG_RATING_ID = "ratingId"
        private const val FRAGMENT_HELP = "helpDialog"
        private const val FRAGMENT_LIKE = "likeFragment"

        /**
         * Stores the id under the key that ratingId reads back.
         */
        fun newInstance(ratingId: String?) = RatingDetailFragment2().apply {
            arguments = Bundle().apply {
                putString(ARG_RATING_ID, ratingId)
            }
        }



    }

    interface Dismissible {
        fun dismiss()
    }
}
