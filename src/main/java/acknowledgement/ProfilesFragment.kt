/*
 * Carries an existing acknowledgement's fields in the fragment arguments and feeds them to the
 * presenter in prefill, once the configuration is loaded. Build it through newInstance, because
 * the id getters and prefill read the keys it writes.
 */
package acknowledgement

import android.os.Bundle
import app.role.RoleMapper
import com.welmelio.guudjob.android.models.Role

/**
 * The acknowledgement form opened to change an acknowledgement already given: it shows the earlier
 * reason, role, comment and privacy, and sends the changes for the same acknowledgement.
 */
class ProfilesFragment : BaseProfileFragment() {

    companion object {
        fun newInstance(profileId: String, ratingId: String, comment: String, reasonId: String, role: Role,
                        isPrivate: Boolean): ProfilesFragment {
            return ProfilesFragment().apply {
                arguments = Bundle().apply {
                    putString("profileId", profileId)
                    putString("ratingId", ratingId)
                    putString("comment", comment)
                    putString("reasonId", reasonId)
                    putSerializable("role", role)
                    putBoolean("isPrivate", isPrivate)
                }
            }
        }
    }

    /**
     * Read from the arguments on each access; a null value here makes BaseProfileFragment throw.
     */
    override val profileId2: String?
        get() = arguments?.getString("profileId")

    override val ackRatingId: String?
        get() = arguments?.getString("ratingId")

    /**
     * Runs inside showLoading after the spinners exist, so the configuration's reasons are
     * available here.
     */
    override fun prefill(presenter: AcknowledgementPresenter) {
        val args = requireArguments()
        val reasons = presenter.getConfiguration()?.reasons.orEmpty()
        // Matches the stored reason id against the reasons currently offered; an id that is no
        // longer offered passes null.
        presenter.setReason(reasons.firstOrNull { it.id == args.getString("reasonId") })
        (args.getSerializable("role") as? Role)?.let {
            // The role is turned into the presenter's role data using the colleague's first name,
            // the same name the role spinner's options are built from.
            presenter.setRole(RoleMapper().toRoleData(resources, it, presenter.getConfiguration()?.profile?.user?.name))
        }
        presenter.setComment(args.getString("comment") ?: "")
        // getBoolean gives false when the key is absent.
        presenter.setPrivate(args.getBoolean("isPrivate"))
    }
}
