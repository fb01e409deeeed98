// Stand-in for ChatKit's message list (com.github.stfalcon:chatkit; not served by any registry):
// a RecyclerView laid out from the bottom, newest message first, and an adapter that shows the
// current user's messages on the right and the others' on the left with the sender's picture.
// Scrolling near the oldest message asks the adapter's listener for the next page.
package com.stfalcon.chatkit.messages

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.DateFormat
import vk.AvatarLoader
import wk.ChatMessageEntry

class MessagesList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /**
     * The list is always laid out from the bottom; ChatKit's MessagesList also takes the direction
     * in a setAdapter overload, and it reads style attributes that are ignored here.
     */
    fun <MESSAGE : ChatMessageEntry> setAdapter(adapter: MessagesListAdapter<MESSAGE>) {
        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true)
        layoutManager = manager
        addOnScrollListener(LoadMoreScrollListener(manager, adapter))
        super.setAdapter(adapter)
    }

    /**
     * Counts pages from 1. A page is asked for once the last five rows come into view, and no
     * other until the list has grown.
     */
    private class LoadMoreScrollListener(
        private val manager: LinearLayoutManager,
        private val adapter: MessagesListAdapter<*>
    ) : RecyclerView.OnScrollListener() {
        private var page = 0
        private var previousTotal = 0
        private var loading = false

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val total = manager.itemCount
            if (loading && total > previousTotal) {
                loading = false
                previousTotal = total
            }
            val lastVisible = manager.findLastVisibleItemPosition()
            if (!loading && total > 0 && lastVisible + 5 >= total) {
                val listener = adapter.loadMoreListener ?: return
                page++
                loading = true
                listener.onLoadMore(page, total)
            }
        }
    }
}

class MessagesListAdapter<MESSAGE : ChatMessageEntry>(
    private val senderId: String,
    private val imageLoader: AvatarLoader
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun interface OnLoadMoreListener {
        fun onLoadMore(page: Int, totalItemsCount: Int)
    }

    private val items = mutableListOf<MESSAGE>()
    private var recyclerView: RecyclerView? = null
    internal var loadMoreListener: OnLoadMoreListener? = null

    fun setLoadMoreListener(listener: OnLoadMoreListener?) {
        loadMoreListener = listener
    }

    /** Puts a newer message first, and scrolls to it when [scroll] is true. */
    fun addToStart(message: MESSAGE, scroll: Boolean) {
        items.add(0, message)
        // No date header is inserted before the first message of a new day, unlike ChatKit's
        // adapter.
        notifyItemInserted(0)
        if (scroll) recyclerView?.scrollToPosition(0)
    }

    /** Appends older messages after the ones shown; [reverse] turns the given order round. */
    fun addToEnd(messages: List<MESSAGE>, reverse: Boolean) {
        val start = items.size
        // The caller's list is left unchanged, whereas ChatKit reverses the given list in place,
        // and no date headers are inserted between days.
        items.addAll(if (reverse) messages.reversed() else messages)
        notifyItemRangeInserted(start, messages.size)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position].sender.id == senderId) OUTGOING else INCOMING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MessageViewHolder(parent.context, viewType == OUTGOING)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        (holder as MessagesListAdapter<MESSAGE>.MessageViewHolder).bind(items[position])
    }

    private inner class MessageViewHolder(context: Context, private val outgoing: Boolean) :
        RecyclerView.ViewHolder(LinearLayout(context)) {
        private val density = context.resources.displayMetrics.density
        private val avatar = ImageView(context)
        private val text = TextView(context)
        private val time = TextView(context)

        init {
            val row = itemView as LinearLayout
            val padding = (8 * density).toInt()
            row.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = if (outgoing) Gravity.END else Gravity.START
            row.setPadding(padding, padding / 2, padding, padding / 2)
            if (!outgoing) {
                val size = (40 * density).toInt()
                row.addView(avatar, LinearLayout.LayoutParams(size, size).apply { marginEnd = padding })
            }
            row.addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = if (outgoing) Gravity.END else Gravity.START
                addView(text)
                addView(time)
            })
        }

        fun bind(message: MESSAGE) {
            if (!outgoing) imageLoader.load(avatar, message.sender.thumbnailUrl)
            text.text = message.text
            time.text = message.date?.let { DateFormat.getTimeInstance(DateFormat.SHORT).format(it) } ?: ""
        }
    }

    private companion object {
        const val INCOMING = 1
        const val OUTGOING = 2
    }
}
