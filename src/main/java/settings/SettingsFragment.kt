/*
 * A platform Fragment from android.app that inflates the settings layout and wires three rows to
 * activities: the language picker, the terms, and account deletion, which is started by class
 * name. Whether the deletion row shows depends on a boolean argument set by newInstance; without
 * arguments the row stays hidden.
 */
package settings

import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.language.LanguagePickerActivity
import com.welmelio.guudjob.userinterface.setting.TermsAndConditionsRouterActivity

/**
 * The settings list: the app's language, the terms and privacy page and, when the account may be
 * deleted from the app, the account deletion.
 */
@Suppress("DEPRECATION")
class SettingsFragment : Fragment() {

    /**
     * Read from the arguments on every access; a missing bundle or a missing key both give false.
     */
    private val allowDeleteAccount: Boolean
        get() = arguments?.getBoolean(ARG_ALLOW_DELETE_ACCOUNT, false) ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The intents are built when the row is clicked, using the host activity at that moment.
        view.findViewById<View>(R.id.settings_language).setOnClickListener { startActivity(Intent(activity, LanguagePickerActivity::class.java)) }
        view.findViewById<View>(R.id.settings_terms).setOnClickListener { startActivity(Intent(activity, TermsAndConditionsRouterActivity::class.java)) }
        view.findViewById<View>(R.id.settings_delete_account).run {
            // GONE also frees the row's space; the listener is set either way, but a view that is
            // gone cannot be clicked.
            visibility = if (allowDeleteAccount) View.VISIBLE else View.GONE
            // By class name: the account deletion belongs to the profile screens.
            setOnClickListener { startActivity(Intent().setClassName(activity, DELETE_USER)) }
        }
    }

    companion object {
        private const val ARG_ALLOW_DELETE_ACCOUNT = "allow_delete_account"
        /**
         * A plain class-name string, resolved only when the intent starts, so a name that matches
         * no activity fails at the click and not at build time.
         */
        private const val DELETE_USER = "com.welmelio.guudjob.userinterface.user.delete.DeleteUserActivity"

        fun newInstance(allowDeleteAccount: Boolean): SettingsFragment = SettingsFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_ALLOW_DELETE_ACCOUNT, allowDeleteAccount) }
        }
    }
}
