/*
 * Fills a layout of four text lines from a User and a contact flag that newInstance packs into the
 * arguments. onViewCreated reads both back and routes each value through show, which sets the text
 * and hides the line when the value is null or blank.
 */
package userinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.common.UserAddressFormatter
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration

/**
 * The user detail screen's first page: who the user is and, when the viewer may contact them,
 * their phone. Lines without a value are hidden.
 */
class UserInfoFragment : Fragment() {

    companion object {
        private const val ARG_USER = "user"
        private const val ARG_CAN_CONTACT = "canContact"

        /**
         * onViewCreated reads only these arguments, so a fragment created any other way has no
         * user to show.
         */
        fun newInstance(user: User, configuration: UserDetailConfiguration): UserInfoFragment =
            UserInfoFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_USER, user)
                    putBoolean(ARG_CAN_CONTACT, configuration.canContact)
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_user_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a user nothing is filled, and every line keeps the layout's own text and
        // visibility.
        val user = requireArguments().getParcelable<User>(ARG_USER) ?: return
        val canContact = requireArguments().getBoolean(ARG_CAN_CONTACT)
        show(view.findViewById(R.id.userInfoName), user.fullName)
        show(view.findViewById(R.id.userInfoEmail), user.email)
        // Passing null instead of skipping the call makes show hide the phone line when contact is
        // not allowed.
        show(view.findViewById(R.id.userInfoPhone), if (canContact) user.phone else null)
        show(view.findViewById(R.id.userInfoAddress), user.address?.let { UserAddressFormatter.formatLocation(it) })
    }

    /**
     * Visibility is set again on every call, so a hidden line shows once it gets a non-blank
     * value; a whitespace-only value such as "  " is set but stays GONE.
     */
    private fun show(view: TextView, text: String?) {
        view.text = text
        view.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
    }
}
