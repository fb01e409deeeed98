/*
 * Shows a dialog that watches the outcome of changing a profile's job and reports it to an
 * optional listener. create() stores the profile id and the new job id as arguments. Lazy
 * properties read them back and pass both to a factory the first time the view model is needed.
 * Once the view exists, each non-null state goes to onState: success calls onSuccess, a failure
 * shows a toast and calls onFailure, and an empty state does nothing. Cancelling the dialog calls
 * onCancel, and with no listener set every outcome is dropped.
 */
package app.changejob

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import app.common.Logger
import app.ext.observe
import app.ext.showToast
import app.usecase.Empty
import app.usecase.Failure
import app.usecase.SuccessResource
import app.usecase.UiState
import com.guudjob.qpeople.R
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.DataException
import feedback.viewmodels.EmployeeProfessionViewModelFactory

class ChangeJobFragment : DialogFragment() {

    interface Listener {
        fun onCancel()
        fun onFailure()
        fun onSuccess()
    }

    companion object {
        fun create(
            profileId: String,
            newJobId: String
        ): ChangeJobFragment =
            ChangeJobFragment().apply {
                arguments = Bundle().apply {
                    putString("profileId", profileId)
                    putString("newJobId", newJobId)
                }
            }
    }

    var listener: Listener? = null
    /**
     * The fragment must be built with create(). Without arguments, or without either key, the
     * first read throws.
     */
    private val profileId by lazy { arguments!!.getString("profileId")!! }
    private val newJobId by lazy { arguments!!.getString("newJobId")!! }
    private val logger: Logger by lazy { Logger.instance }
    private val logTag by lazy { javaClass.simpleName }
    private val viewModel: ChangeJobViewModel by lazy {
        ViewModelProviders.of(
            this,
            EmployeeProfessionViewModelFactory(profileId, newJobId)
        )
            .get(ChangeJobViewModel::class.java)
    }


    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_change_job, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null states are skipped, so onState always receives a concrete UiState.
        viewModel.state.observe(this) { state -> if (state != null) onState(state) }
    }

    private fun onState(state: UiState) {
        when (state) {
            is SuccessResource<*> -> notifySuccess()
            is Failure -> handleError(state.error)
            is Empty -> onEmpty()
        }
    }

    private fun onEmpty() {
        // do nothing
    }

    private fun handleError(e: DataException) {
        // Connection errors only show the network toast. Other errors are logged before the
        // generic toast, and both paths then call onFailure.
        if (e is ConnectionException)
            showToast(R.string.popup_text_network_error)
        else {
            logger.logError(logTag, e)
            showToast(R.string.popup_text_generic_error)
        }
        listener?.onFailure()
    }

    private fun notifySuccess() {
        listener?.onSuccess()
    }
}
