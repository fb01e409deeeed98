/*
 * Holder that redraws its row whenever an item is assigned. It forwards clicks on the root view,
 * with the current item, to the click listener.
 */
package app.ui.timeline

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var clickListener: ItemClickListener<in T>? = null
    var item: T? = null
        set(value) {
            field = value

            // Assigning null stores it without calling bindItem, so the old content stays on
            // screen and clicks are ignored.
            if (value != null) bindItem(value)
        }

    abstract fun bindItem(item: T)

    /**
     * The layout must contain a view with id root, or construction throws NullPointerException. It
     * is declared before init, so it is set when the click handler is attached.
     */
    private val rootView = itemView.findViewById<View>(R.id.root)
        ?: throw NullPointerException("null cannot be cast to non-null type android.view.View")

    init {
        rootView.setOnClickListener {
            item?.let { clickListener?.onItemSelected(it) }
        }
    }
}
