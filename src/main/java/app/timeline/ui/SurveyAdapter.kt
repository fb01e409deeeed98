/*
 * Shows pending push surveys in a RecyclerView using a single row layout, binding each survey to a
 * SurveyViewHolder together with the shared callback. replaceItems clears the adapter's copy, adds
 * the new surveys and redraws the whole list.
 */
package app.timeline.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.PushSurvey

class SurveyAdapter(items: ArrayList<PushSurvey>,
                    private val listener: PushSurveyCallback) : RecyclerView.Adapter<SurveyViewHolder>() {

    private val items: MutableList<PushSurvey> = ArrayList()

    /**
     * Copies the constructor list, so the caller's list stays separate from the adapter's.
     */
    init {
        items.forEach { this.items.add(it) }
    }

    override fun onBindViewHolder(viewHolder: SurveyViewHolder,
           position: Int) = viewHolder.bind(items[position], listener)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SurveyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_timeline_pending_push_survey, parent, false)
        return SurveyViewHolder(view)
    }

    fun replaceItems(newItems: ArrayList<PushSurvey>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

}
