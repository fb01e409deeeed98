/*
 * Shows one chat's messages in a chatkit MessagesList and passes user actions and bus events to a
 * ChatPresenter built with the chat id from the arguments. The presenter pushes view states that
 * call back into the ChatView methods here, which add items to the list adapter. Paging is wired
 * only between onResume and onPause, and the EventBus subscription lasts from onCreate to
 * onDestroy.
 */
package chat

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.AvatarImageLoader
import app.chat.ChatMessageItem
import app.chat.ChatMessageMapper2
import app.event.ChatEvent
import app.presenter.BaseFragment
import app.res2.ResourceIds
import session.SessionManager
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.ChatMessage
import com.welmelio.guudjob.android.models.User
import com.stfalcon.chatkit.messages.MessagesList
import com.stfalcon.chatkit.messages.MessagesListAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Date

/**
 * Chat fragment, which shows messages for this chat.
 */
class ChatFragment : BaseFragment(), ChatView {
    /**
     * Read once, on first access. It is null when newInstance got a null id, and then the
     * presenter has no chat to load.
     */
    private val chatIdLazy by lazy { arguments?.getString(ARG_CHAT_ID) }
    private val presenter get() = getPresenter() as ChatPresenter
    /**
     * Looked up from the view on every use, so it is null before onViewCreated and after the view
     * is gone, and each adapter call below is then skipped.
     */
    private val adapter get() = view?.findViewById<MessagesList>(ResourceIds.messagesList)?.adapter as? MessagesListAdapter<ChatMessageItem>

    override fun createPresenter(): ChatPresenter = ChatPresenter(chatIdLazy)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the fragment is recreated from saved state, this asks the presenter to send its
        // stored message list again.
        if (savedInstanceState != null) {
            presenter.refreshMessages()
        }

        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_chat_messages, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.run {
            val loader = AvatarImageLoader()
            // The adapter is given the current user's id so that it can tell the user's own
            // messages from messages sent by others.
            val adapter = MessagesListAdapter<ChatMessageItem>(SessionManager.getInstance().getUserId(this), loader)
            requireView().findViewById<MessagesList>(ResourceIds.messagesList)?.apply {
                setAdapter(adapter)
            }
        }
    }

    @Subscribe
    @Suppress("unused")
    fun onEventMainThread(event: ChatEvent) {
        // Events for other chats are ignored. A matching event triggers a check of the newest
        // page.
        if (event.chatId == chatIdLazy) {
            presenter.reloadLatest()
        }
    }

    override fun onResume() {
        super.onResume()
        // chatkit passes a page number here. The presenter fetches page + 1 only when that equals
        // its expected next page, so page 1 after the first load asks for page 2.
        adapter?.setLoadMoreListener { page, _ ->
            presenter.onMessageShown(page)
        }
    }

    override fun onPause() {
        super.onPause()
        // Cleared while paused, so no page loads are requested then.
        adapter?.setLoadMoreListener(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Builds a message with no id, the current time and the session user as sender, and lets the
     * presenter prepend it and show it.
     */
    fun sendMessage(text: String) {
        presenter.addMessage(
            ChatMessage(
                id = null,
                date = Date(),
                text = text,
                sender = User().apply { id = SessionManager.getInstance().getUserId(context) }
            )
        )
    }

    override fun showMessages(messages: List<ChatMessage>) {
        // Maps the page to list items and adds them at the adapter's end without reversing them.
        adapter?.addToEnd(ChatMessageMapper2().mapMessages(messages), false)
    }

    override fun showIncomingMessage(message: ChatMessage) {
        adapter?.addToStart(ChatMessageItem(message), true)
    }

    override fun cancelNotifications() {
        context?.run {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        }
    }

    companion object ChatFragmentFactory {
        private const val ARG_CHAT_ID = "chatId"

        /**
         * Creates a new Fragment for the chat with the specified chatId.
         */
        fun newInstance(chatId: String?) = ChatFragment().apply {
            chatId?.run {
                arguments = Bundle().apply { putString(ARG_CHAT_ID, chatId) }
            }
        }
    }
}
