/*
 * Shows a dialog that makes a leave-company request for the profile id in its arguments and
 * reports the outcome to an optional listener. Once the view exists it observes the view model's
 * results. Success calls the listener's onSuccess. A failure shows a toast, logs errors that are
 * not connection errors, and calls onError. The empty state calls showLoading. Cancelling the
 * dialog calls onCancel. Create it through newInstance so the "profileId" argument exists before
 * the view model is first read.
 */
package company.leave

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

class LeaveCompanyFragment : DialogFragment() {

    /**
     * Read on first use; it throws if the fragment has no arguments or no "profileId" entry.
     */
    private val profileIdLazy by lazy { arguments!!.getString("profileId")!! }
    private val loggerLazy by lazy { Logger.instance }
    private val logTagLazy by lazy { this::class.java.simpleName }
    /**
     * The factory hands the profile id to the view model, and ViewModelProviders returns the same
     * instance for this fragment on later reads.
     */
    private val viewModelLazy by lazy {
        ViewModelProviders.of(this, LeaveCompanyViewModelFactory(profileId)).get(LeaveCompanyViewModel::class.java)
    }

    private val profileId : String get() = profileIdLazy
    private val logger : Logger get() = loggerLazy
    private val logTag : String get() = logTagLazy
    private val viewModel : LeaveCompanyViewModel get() = viewModelLazy

    private fun handleError(exception: DataException){
        // Connection errors get the network toast without logging, while all other errors are
        // logged and get the generic toast; the listener hears onError in both cases.
        if(exception is ConnectionException){
            showToast(R.string.popup_text_network_error)
        } else {
            logger.logError(logTag, exception)
            showToast(R.string.popup_text_generic_error)
        }
        listener?.onError()
    }

    private fun handleState(state: UiState){
        when(state){
            is SuccessResource<*> -> onSuccess()
            is Failure -> handleError(state.exception)
            is Empty -> showLoading()
        }
    }

    private fun onSuccess(){
        listener?.onSuccess()
    }

    interface Listener{
        fun onError()
        fun onSuccess()
        fun onCancel()
    }

    /**
     * The listener is a plain field and is not kept in the arguments, so a recreated fragment has
     * none until setListener is called again.
     */
    private var listener : Listener? = null
    fun setListener(listener: Listener?){
        this.listener = listener
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_leave_company, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reading results here creates the view model and starts the leave request; null states
        // are skipped.
        observe(viewModel.results, this@LeaveCompanyFragment){state: UiState? ->
            state?.let{finalState -> handleState(finalState)}
        }
    }

    private fun showLoading(){

    }

    private val viewCache = LinkedHashMap<Int, View>()

    fun clearViews(){
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    companion object Factory
    {
        // Stores the id under the same "profileId" key that profileIdLazy reads.
        fun newInstance(profileId: String): LeaveCompanyFragment
        {
            val fragment = LeaveCompanyFragment()
            val arguments = Bundle()
            arguments.putString("profileId", profileId)
            fragment.arguments = arguments
            return fragment
        }
    }
}
