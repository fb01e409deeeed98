/*
 * Lists performance survey responses, binding each with the shared listener and the showActions
 * flag fixed at construction; replaceItems swaps the whole list and redraws it.
 */
package app.timeline.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.guudjob.qpeople.R
import com.welmelio.guudjob.data.network.response.PerformanceSurveyItemResponse

class SurveyResponseAdapter(items: ArrayList<PerformanceSurveyItemResponse>,
                            private val listener: SurveyResponseListener,
                            private val showActions: Boolean) : RecyclerView.Adapter<SurveyResponseViewHolder>() {

    /**
     * Holds a copy, so later changes to the caller's list show up only after replaceItems.
     */
    private val items: MutableList<PerformanceSurveyItemResponse> = ArrayList()

    init {
        items.forEach { item ->
            this.items.add(item)
        }
    }

    fun replaceItems(newItems: ArrayList<PerformanceSurveyItemResponse>) {
        this.items.clear()
        this.items.addAll(newItems)
        // A full refresh is needed because no per-item change is tracked after clearing.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: SurveyResponseViewHolder, position: Int) {
        viewHolder.bind(items[position], listener, showActions)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SurveyResponseViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_timeline_performance_survey_response, parent, false)
        return SurveyResponseViewHolder(itemView)
    }
}
