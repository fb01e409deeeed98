/*
 * Adapter that shows a list of ratings in one row layout, binding each through RatingViewHolder
 * with the shared listener. It keeps its own copy of the list. The copy is filled at construction
 * and replaced whole by replaceItems, which then refreshes every row.
 */
package app.ui.timeline

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Rating
import java.util.ArrayList

class RatingsAdapter(items: ArrayList<Rating>, private val listener: RatingClickListener) : RecyclerView.Adapter<RatingViewHolder>() {
    /**
     * This is a private copy, so later changes to the caller's list are not seen until
     * replaceItems is called.
     */
    private val ratings: MutableList<Rating> = ArrayList()

    init {
        for (item in items) ratings.add(item)
    }

    override fun onBindViewHolder(viewHolder: RatingViewHolder, position: Int) {
        viewHolder.bind(ratings[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_timeline_regular_rating, parent, false)

        return RatingViewHolder(itemView)
    }

    fun replaceItems(newItems: ArrayList<Rating>) {
        ratings.clear()
        ratings.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount() = ratings.size
}
