/*
 * Feeds a list of recognition objects into a RecyclerView and picks one of two layouts and holder
 * types for each item. getItemViewType marks an item as internal when its internalRecognition is
 * non-null and as group otherwise. onCreateViewHolder uses that code to inflate the matching
 * layout and holder, and onBindViewHolder gives each holder its item and the shared listener.
 * replaceItems swaps the whole list and redraws every row.
 */
package app.timeline.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.RecognitionObject

class RecognitionAdapter(items: ArrayList<RecognitionObject>,
                         private val listener: RecognitionListener) : RecyclerView.Adapter<RecognitionViewHolder>() {

    companion object {
        const val VIEW_TYPE_INTERNAL = 1
        const val VIEW_TYPE_GROUP = 2
    }

    private val items: MutableList<RecognitionObject> = ArrayList()

    /**
     * The constructor list is copied into this private list, so later changes to the caller's list
     * do not reach the adapter.
     */
    init {
        items.forEach { this.items.add(it) }
    }

    override fun onBindViewHolder(viewHolder: RecognitionViewHolder,
            position: Int) = viewHolder.bind(items[position], listener)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecognitionViewHolder {
        val layoutId = if (viewType == VIEW_TYPE_INTERNAL) R.layout.item_internal_recognition else R.layout.item_group_recognition
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

        return if (viewType == VIEW_TYPE_INTERNAL) InternalRecognitionViewHolder(view)
        else GroupRecognitionViewHolder(view)
    }

    fun replaceItems(newItems: ArrayList<RecognitionObject>) {
        items.clear()
        items.addAll(newItems)

        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) =
            if (items[position].internalRecognition != null) VIEW_TYPE_INTERNAL
            else VIEW_TYPE_GROUP

}
