/*
 * Shows an earlier report pre-filled, with the private flag locked. create packs the profile,
 * rating, comment, reason, role and privacy flag into the fragment arguments, and lazy properties
 * read them back on first access. After the base setup, populateViews selects the stored reason,
 * gives the role data to the presenter, fills the comment field and sets the private checkbox to
 * its saved state while disabling it. View lookups go through a per-fragment cache that is emptied
 * when the view is destroyed.
 */
package acknowledgement

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import app.res2.ResourceIds
import app.role.RoleMapper
import com.google.android.material.textfield.TextInputEditText
import com.welmelio.guudjob.android.models.Role

class ReportFragment : ProfileInfoFragment() {

    companion object Factory {
        fun create(profileId: String, ratingId: String, comment: String, reasonId: String, role: Role, isPrivate: Boolean): ReportFragment {
            val fragment = ReportFragment()
            val bundle = Bundle()
            bundle.putString("profileId", profileId)
            bundle.putString("ratingId", ratingId)
            bundle.putString("comment", comment)
            bundle.putString("reasonId", reasonId)
            bundle.putSerializable("role", role)
            bundle.putBoolean("isPrivate", isPrivate)
            fragment.arguments = bundle
            return fragment
        }

    }

    private val views: MutableMap<Int, View> = mutableMapOf()

    /**
     * Each argument is read once, on first access; the !! makes a missing key throw, so the
     * arguments must be those written by create.
     */
    private val ratingIdArg by lazy { requireArguments().getString("ratingId")!! }
    private val reasonText by lazy { requireArguments().getString("comment")!! }
    private val reasonId by lazy { requireArguments().getString("reasonId")!! }
    private val role by lazy { requireArguments().getSerializable("role")!! as Role }
    private val isPrivate by lazy { requireArguments().getBoolean("isPrivate", false) }


    override fun getRatingId(): String? {
        return ratingIdArg
    }

    override fun clearViews() {
        views.clear()
    }

    /**
     * Returns the cached view for id if there is one, otherwise searches the fragment's root view
     * and caches a hit; returns null without caching when there is no root view or no match.
     */
    override fun findView(id: Int): View? {
        var found = views[id]
        if (found == null) {
            found = view?.findViewById<View>(id) ?: return null
            views[id] = found
        }
        return found
    }

    override fun populateViews() {
        super.populateViews()
        reasonAdapter?.selectReasonById(reasonId)
        // The user name passed to the mapper is null when the presenter has no configuration,
        // profile or user.
        presenter.setRole(RoleMapper().toRoleData(resources, role, presenter.getConfiguration()?.profile?.user?.name))
        (findView(ResourceIds.commentInput) as TextInputEditText).setText(reasonText)
        (findView(ResourceIds.privateCheckBox) as AppCompatCheckBox).isChecked = isPrivate
        (findView(ResourceIds.privateCheckBox) as AppCompatCheckBox).isEnabled = false

    }

    /**
     * Clearing the cache after the view is destroyed stops later lookups from returning views of
     * the old hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

}
