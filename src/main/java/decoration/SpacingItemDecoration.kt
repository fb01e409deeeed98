/*
 * Only the top offset is set; left, right and bottom stay 0.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts spacing pixels between the rows of a list: every row but the first gets them above it.
 */
class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // NO_POSITION is -1 and gets no spacing; with spacing 16, row 0 gets 0 and row 3 gets 16
        // above it.
        val position = parent.getChildAdapterPosition(view)
        outRect.set(0, if (position > 0) spacing else 0, 0, 0)
    }
}
