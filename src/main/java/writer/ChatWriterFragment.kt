/*
 * Sends typed text through ChatMessageRepository and reports the outcome from its callback. The
 * send button calls send, which disables the input for the request. onSent then re-enables it and
 * either clears it and hands the text to the listener, or shows a toast. The target user comes
 * only from the argument that newInstance sets.
 */
package writer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.error.ErrorKind
import app.network.actions.ChatMessageRepository
import com.guudjob.qpeople.R

/**
 * Writes a message to one user: the text is sent to the server and, once accepted, handed to the
 * listener so the open chat shows it. Blank text is not sent.
 */
class ChatWriterFragment : Fragment() {

    interface MessageListener {
        fun deliverMessage(message: String)
    }

    /**
     * Set by the host; when it is null, a sent message is still cleared from the input but
     * delivered to no one.
     */
    var listener: MessageListener? = null

    /**
     * The !! throws on first use if the fragment was created without newInstance's argument.
     */
    private val userId: String by lazy { requireArguments().getString(ARG_USER_ID)!! }

    private val repository by lazy { ChatMessageRepository() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_chat_writer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.chatWriterSend).setOnClickListener { send() }
    }

    private fun send() {
        val input = requireView().findViewById<EditText>(R.id.chatWriterInput)
        val text = input.text.toString().trim()
        // Whitespace-only input trims to empty and returns before the input is disabled, so
        // nothing changes on screen.
        if (text.isEmpty()) {
            return
        }
        // The input stays disabled until onSent, which blocks a second send of the same text while
        // the first is pending.
        input.isEnabled = false
        repository.sendMessage(userId, text) { error -> onSent(text, error) }
    }

    private fun onSent(text: String, error: ErrorKind?) {
        // If the view is gone when the reply arrives, the result is dropped: there is no listener
        // call and no toast.
        val view = view ?: return
        val input = view.findViewById<EditText>(R.id.chatWriterInput)
        input.isEnabled = true
        if (error == null) {
            input.setText("")
            // The trimmed text is delivered, not what was typed; "  hi " arrives as "hi".
            listener?.deliverMessage(text)
        } else {
            // Only NETWORK gets its own text; every other error kind shares the generic one.
            val message = if (error == ErrorKind.NETWORK) R.string.popup_text_network_error else R.string.popup_text_generic_error
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        private const val ARG_USER_ID = "userId"

        fun newInstance(userId: String): ChatWriterFragment = ChatWriterFragment().apply {
            arguments = Bundle().apply { putString(ARG_USER_ID, userId) }
        }
    }
}
