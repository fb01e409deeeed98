package app.ui.listener

import android.view.View
import app.dialog2.Rating2

/**
 * Callback for a picked rating, with the view that was tapped.
 */
interface ItemClickListener {
    fun onItemClick(Rating2: Rating2, view: View)
}
