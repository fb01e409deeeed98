// Stand-in for ChatKit's chat list (com.github.stfalcon:chatkit; not served by any registry): a
// RecyclerView with a vertical LinearLayoutManager, and an adapter that shows each chat as a row
// with its picture, title, last message, date and unread count, and reports a tap on a row.
package com.stfalcon.chatkit.dialogs

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.stfalcon.chatkit.utils.DateFormatter
import java.text.DateFormat
import vk.AvatarLoader
import wk.ChatListEntry

class DialogsList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {
    /**
     * Style attributes from XML are ignored, whereas ChatKit's DialogsList reads them to set the
     * rows' colours and text sizes.
     */
    init {
        layoutManager = LinearLayoutManager(context)
    }
}

class DialogsListAdapter<DIALOG : ChatListEntry<*>>(private val imageLoader: AvatarLoader) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun interface OnDialogClickListener<DIALOG> {
        fun onDialogClick(dialog: DIALOG)
    }

    private val items = mutableListOf<DIALOG>()
    private var clickListener: OnDialogClickListener<DIALOG>? = null
    private var datesFormatter: DateFormatter.Formatter? = null

    fun setItems(items: List<DIALOG>) {
        this.items.clear()
        this.items.addAll(items)
        // Replaces the whole list each time; this adapter has none of ChatKit's single-item add,
        // update-by-id or sorting methods.
        notifyDataSetChanged()
    }

    fun setOnDialogClickListener(listener: OnDialogClickListener<DIALOG>?) {
        clickListener = listener
    }

    fun setDatesFormatter(formatter: DateFormatter.Formatter?) {
        datesFormatter = formatter
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        DialogViewHolder(parent.context)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dialog = items[position]
        @Suppress("UNCHECKED_CAST")
        (holder as DialogsListAdapter<DIALOG>.DialogViewHolder).bind(dialog)
        // Only taps are reported; ChatKit's adapter also reports long presses through its own
        // listener.
        holder.itemView.setOnClickListener { clickListener?.onDialogClick(dialog) }
    }

    private inner class DialogViewHolder(context: Context) : RecyclerView.ViewHolder(LinearLayout(context)) {
        private val density = context.resources.displayMetrics.density
        private val avatar = ImageView(context)
        private val title = TextView(context).apply { setTypeface(typeface, Typeface.BOLD); singleLine() }
        private val lastMessage = TextView(context).apply { singleLine() }
        private val date = TextView(context)
        private val unread = TextView(context)

        init {
            val row = itemView as LinearLayout
            val padding = dp(16)
            row.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            row.setPadding(padding, padding / 2, padding, padding / 2)
            row.addView(avatar, LinearLayout.LayoutParams(dp(48), dp(48)).apply { marginEnd = padding })
            row.addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(title)
                addView(lastMessage)
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.END
                addView(date)
                addView(unread)
            })
        }

        fun bind(dialog: DIALOG) {
            imageLoader.load(avatar, dialog.thumbnailUrl)
            title.text = dialog.title
            val message = dialog.lastMessage
            lastMessage.text = message.text
            date.text = message.date?.let { datesFormatter?.format(it) ?: DateFormat.getDateInstance(DateFormat.SHORT).format(it) } ?: ""
            unread.text = if (dialog.unreadCount > 0) dialog.unreadCount.toString() else ""
        }

        private fun dp(value: Int) = (value * density).toInt()

        private fun TextView.singleLine() {
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
    }
}
