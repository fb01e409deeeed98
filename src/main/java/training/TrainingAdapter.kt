/*
 * Shows Training rows in a RecyclerView, binding each one through TrainingViewHolder with the
 * shared click callback. The adapter keeps its own copy of the items, which setItems replaces
 * wholesale before redrawing every row.
 */
package training

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Training

class TrainingAdapter(items: ArrayList<Training>) : RecyclerView.Adapter<TrainingViewHolder>() {

    private val items: MutableList<Training> = mutableListOf()
    /**
     * Must be set through setOnItemClickListener before any row binds, otherwise onBindViewHolder
     * throws on the uninitialised lateinit.
     */
    private lateinit var onItemClickListener: (Training) -> Unit

    init {
        for (training in items) {
            this.items.add(training)
        }
    }

    override fun onBindViewHolder(holder: TrainingViewHolder, position: Int) {
        val training = items[position]
        holder.bind(training, onItemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrainingViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_training, parent, false)
        return TrainingViewHolder(itemView)
    }

    fun setOnItemClickListener(listener: (Training) -> Unit) {
        onItemClickListener = listener
    }

    fun setItems(newItems: ArrayList<Training>) {
        with(this.items) {
            clear()
            addAll(newItems)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
