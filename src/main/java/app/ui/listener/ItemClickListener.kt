package app.ui.listener

import android.view.View
import app.dialog2.Rating2

/**
 * Callback for a tapped list item; both the rating and the tapped view may be null.
 */
interface ItemClickListener {
    fun onItemClick(Rating2: Rating2?, view: View?)
}
