/*
 * Shows the profile being shared and lets the user open its share link or dismiss a dialog that
 * hosts this fragment. The presenter is built from the profileId argument. It pushes states that
 * call hideContent, showContent and showProfile, and the profile's user fills the avatar and the
 * name. Click listeners are attached in onResume and removed in onPause, and every view lookup
 * goes through a cache that onDestroyView empties. The host supplies a Dismissable through
 * setDialog, and the accept menu item, the cancel button and each error callback dismiss it.
 */
package app.profile.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.analytics.Analytics
import app.common.Logger
import app.ext.openUrl
import app.presenter.BaseFragment
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.views.AvatarView
import items.AvatarItem

class ShareProfileFragment : BaseFragment(), ShareProfileView {

    /**
     * Views keyed by resource id. clearViews empties it so that views from a destroyed hierarchy
     * are not handed out again.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Set only through setDialog and may stay null, in which case every dismiss call here does
     * nothing.
     */
    private var dialog: Dismissable? = null

    /**
     * Lazy, so the arguments are read only after create has set them; it throws if the fragment
     * has no "profileId" argument.
     */
    private val profileId by lazy { arguments!!.getString("profileId")!! }

    override fun createPresenter(): ShareProfilePresenter {
        return ShareProfilePresenter(profileId = profileId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Tracks the opening only when there is no saved state, so a recreated fragment, for
        // example after rotation, is not counted again.
        savedInstanceState ?: Analytics.getInstance().trackShareProfileOpened()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.share_profile, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_share_profile, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when {

            // The accept action only dismisses the dialog and returns true to mark the item as
            // handled.
            item.itemId == R.id.action_accept -> {
                dismissDialog()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()

        // Listeners are cleared here and set again in onResume, so taps are handled only while the
        // fragment is resumed.
        val linearLayout = findViewCached(R.id.linearlayout_share) as LinearLayout
        linearLayout.setOnClickListener(null)

        val cancelButton = findViewCached(R.id.button_cancel) as TextView
        cancelButton.setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        val linearLayout = findViewCached(R.id.linearlayout_share) as LinearLayout
        linearLayout.setOnClickListener(::onShareClick)

        val cancelButton = findViewCached(R.id.button_cancel) as TextView
        cancelButton.setOnClickListener(::onCancelClick)
    }

    private fun onShareClick(view: View) {
        shareProfile()
    }

    private fun onCancelClick(view: View) {
        dismissDialog()
    }

    private fun shareProfile() {
        Analytics.getInstance().trackShareProfileClicked()
        // The link comes from the loaded profile, so it is null until the load callback has run,
        // and openLink then only logs.
        val presenter = presenter as ShareProfilePresenter
        val shareLink = presenter.getShareLink()
        openLink(shareLink)
    }

    fun setDialog(dialog: Dismissable?) {
        this.dialog = dialog
    }

    private fun dismissDialog() {
        dialog?.dismiss()
    }

    private fun openLink(url: String?) {
        // The error is logged when url is null, and also when context is null, because the inner
        // safe call then yields null.
        url?.let { context?.openUrl(it) } ?: Logger.instance.logError(TAG, Exception("profile url is null"))
    }

    override fun showProfile(profile: Profile?) {
        profile?.let { bindProfile(it) }
    }

    private fun bindProfile(profile: Profile) {
        // A profile without a user leaves the avatar and the name as they were.
        profile.user?.let {
            bindAvatar(it)
            bindName(it)
        }
    }

    private fun bindAvatar(user: User) {
        val avatarView = findViewCached(R.id.avatarView) as AvatarView
        avatarView.item = AvatarItem(
                name = user.fullName,
                picture = user.mediumPictureUrl
        )
    }

    private fun bindName(user: User) {
        val nameTextView = findViewCached(R.id.nameTextView) as TextView
        nameTextView.text = user.fullName
    }

    /**
     * Each error display also closes the dialog, if one has been set.
     */
    override fun showPermissionDenied() {
        super.showPermissionDenied()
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

    /**
     * Hides the scroll view with GONE while loading, so it takes no space in the layout.
     */
    override fun hideContent() {
        (findViewCached(R.id.scrollView) as ScrollView).visibility = View.GONE
    }

    override fun showContent() {
        (findViewCached(R.id.scrollView) as ScrollView).visibility = View.VISIBLE
    }

    override fun clearViews() {
        viewCache.clear()
    }

    // Looks a view up once and keeps it until the view hierarchy is destroyed.
    override fun findViewCached(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            // A missing hierarchy or id returns null without caching it, so a later call searches
            // again.
            cachedView = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cachedView
        }
        return cachedView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the cache after the views are gone, so a recreated hierarchy is looked up fresh.
        clearViews()
    }

    /**
     * Implemented by the host; the fragment only ever calls dismiss.
     */
    interface Dismissable {
        fun dismiss()
    }

    companion object {
        private val TAG = ShareProfileFragment::class.java.simpleName

        /**
         * Stores profileId in the arguments, so it survives recreation and the lazy profileId
         * property can read it.
         */
        fun create(profileId: String): ShareProfileFragment {
            val args = Bundle()
            args.putString("profileId", profileId)
            return ShareProfileFragment().also { it.arguments = args }
        }
    }
}
