/*
 * Shows the user's chat history as a list that loads more pages as it scrolls, backed by
 * ChatHistoryPresenter. Every time the fragment resumes, it asks the presenter to reload from page
 * 1 and attaches the scroll listener and the row-click handler. It detaches both again on pause.
 * Each time the presenter delivers chats through showChats, the whole accumulated list is mapped
 * and handed to the adapter. The list stays hidden until the first non-null result arrives.
 */
package app.chat3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.AvatarImageLoader
import app.chat.ChatListItem
import app.chat.ChatListMapper
import app.chat.RelativeTimeFormatterImpl
import app.ext.isScrolledToEnd
import app.presenter.BaseFragment
import app.res2.ResourceIds
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Chat
import com.welmelio.guudjob.userinterface.chat.detail.ChatDetailActivity
import com.stfalcon.chatkit.dialogs.DialogsList
import com.stfalcon.chatkit.dialogs.DialogsListAdapter
import java.lang.ref.WeakReference

class ChatHistoryFragment: BaseFragment(), ChatHistoryView {
    companion object {
        fun create(): ChatHistoryFragment {
            return ChatHistoryFragment()
        }
    }

    /**
     * Created lazily and then reused, so onPause removes the same listener instance that onResume
     * added. It holds the presenter only weakly.
     */
    private val presenter3: ChatHistoryScrollListener by lazy { ChatHistoryScrollListener(presenter2) }

    private var chats: List<Chat>? = null

    override fun showChats(chats: List<Chat>?) {
        // A null list leaves the rows already shown in place.
        if (chats != null) {
            renderChats(chats)
        }
        this.chats = chats
    }

    override fun createPresenter(): ChatHistoryPresenter {
        return ChatHistoryPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_chat_history, container, false)
    }

    override fun onPause() {
        super.onPause()
        // This undoes the registrations made in onResume, so paging and taps are off while the
        // fragment is paused.
        dialogsList.removeOnScrollListener(scrollListener)
        dialogsAdapter?.setOnDialogClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 on every resume, which clears the presenter's accumulated chats
        // first.
        presenter2.refresh()
        dialogsList.addOnScrollListener(scrollListener)
        // Rows open the chat detail screen only while the fragment is resumed.
        dialogsAdapter?.setOnDialogClickListener { openChatDetail(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = DialogsListAdapter<ChatListItem>(AvatarImageLoader()).apply {
            setDatesFormatter(RelativeTimeFormatterImpl())
        }
        dialogsList.adapter = adapter
        // The list stays hidden until renderChats gets its first list.
        dialogsList.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun openChatDetail(item: ChatListItem) {
        ChatDetailActivity.Launcher.startWithChatId(this, item.chat.id)
    }

    /**
     * Casts the base-class presenter; any other presenter type throws ClassCastException.
     */
    private val presenter2: ChatHistoryPresenter
    get() = presenter as ChatHistoryPresenter

    /**
     * Looked up on every access through requireView, so it is usable only while the fragment has a
     * view; otherwise requireView throws IllegalStateException.
     */
    private val dialogsList: DialogsList
    get() = requireView().findViewById(ResourceIds.dialogsList)

    /**
     * The safe cast yields null when no adapter of this type is set, and callers then skip the
     * call.
     */
    private val dialogsAdapter: DialogsListAdapter<ChatListItem>?
    get() = dialogsList.adapter as? DialogsListAdapter<ChatListItem>

    private val scrollListener: ChatHistoryScrollListener
    get() = presenter3

    private fun renderChats(chats: List<Chat>) {
        dialogsList.visibility = View.VISIBLE
        // Replaces all rows, because the presenter always sends the full list gathered so far
        // rather than just the new page.
        dialogsAdapter?.setItems(ChatListMapper().mapChats(chats))
    }

    // Asks the presenter for the next page once the list is scrolled to its end
    private class ChatHistoryScrollListener(presenter: ChatHistoryPresenter): RecyclerView.OnScrollListener() {
        private val presenterRef = WeakReference(presenter)
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Assumes the list uses a LinearLayoutManager; any other manager throws
            // ClassCastException.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            if (isScrolledToEnd(layoutManager)) {
                // Fires on many scroll events at the end of the list, but the presenter drops
                // calls while a load is in progress.
                presenterRef.get()?.loadNextPage()
            }
        }
    }
}
