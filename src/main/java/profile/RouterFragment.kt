/*
 * Loads profile options through a subclass presenter and turns them into a single choice: one
 * option is used directly, otherwise an OptionPickerDialog child is shown. Picker results arrive
 * in onOptionSelected, where null means cancel and any other option goes to the subclass's
 * selectOption. The listener links to the picker and to the router are only kept while resumed.
 */
package profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.presenter.BaseFragment
import app.presenter.BasePresenter
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.ProfileOption

abstract class RouterFragment : BaseFragment(), ProfileView, OptionPickerDialog.OptionPickerListener {
    protected val userId by lazy { arguments!!.getString(USER_ID)!! }

    var router: RouterListener? = null

    private fun newSelector(list: List<ProfileOption>) =
        OptionPickerDialog.newInstance(list).apply { listener = this@RouterFragment }

    private fun findSelector() =
        childFragmentManager.findFragmentByTag(SELECTOR_TAG) as? OptionPickerDialog

    // A single option is taken right away, several ones are offered in a picker
    private fun showOptionsOrPick(list: List<ProfileOption>) {
        // An empty list also reaches the picker, which then offers nothing and can only end by
        // dismissal, that is, cancel.
        if (list.size == 1) {
            onOptionSelected(list[0])
        } else {
            showSelector(list)
        }
    }

    private fun showSelector(list: List<ProfileOption>) {
        // Skips showing when a picker already exists under the tag, so a repeated options state
        // does not stack dialogs.
        if (findSelector() == null) {
            newSelector(list).show(childFragmentManager, SELECTOR_TAG)
        }
    }

    override fun createPresenter(): BasePresenter {
        // Loading starts as soon as the presenter is created.
        return createProfilePresenter().apply { loadOptions() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.router, container, false)
    }

    override fun onOptionSelected(option: ProfileOption?) {
        when (option) {
            // With no router attached, the cancel is dropped.
            null -> router?.onCancel()
            else -> selectOption(option)
        }
    }

    override fun onPause() {
        super.onPause()

        findSelector()?.listener = null
    }

    override fun onResume() {
        super.onResume()

        findSelector()?.listener = this
    }

    override fun showOptions(options: List<ProfileOption>?) {
        options?.let(this::showOptionsOrPick)
    }

    protected abstract fun createProfilePresenter(): ProfilePresenter

    protected abstract fun selectOption(option: ProfileOption)

    interface RouterListener {
        fun onCancel()
        fun onSuccess()
    }

    companion object {
        fun newArguments(userId: String) = Bundle().apply {
            putString(USER_ID, userId)
        }

        private const val SELECTOR_TAG = "selector"
        private const val USER_ID = "userId"
    }
}
