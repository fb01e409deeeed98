/*
 * Builds the row view holder for each adapter view type, inflating the matching layout without
 * attaching it to the parent and setting the selection listener before returning.
 */
package app.rating.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.guudjob.qpeople.R

object RatingViewHolderFactory {
    fun create(parent: ViewGroup, viewType: Int, selectionListener: SelectionListener): RatingViewHolder =
        when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_profile_rating,
                    parent,
                    false
                )
                AcknowledgementDelegate(view).apply { setListener(selectionListener) }
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_open_rating,
                    parent,
                    false
                )
                UserRatingDelegate(view).apply { setListener(selectionListener) }
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_profile_rating,
                    parent,
                    false
                )
                CompanyRatingDelegate(view).apply { setListener(selectionListener) }
            }
            else -> throw RuntimeException("unknown type")
        }
}
