/*
 * Tells the presenter each time a scroll leaves the list at its end, as KeyboardUtils.isAtEnd
 * judges it; the presenter's current state decides whether that loads anything.
 */
package app.ratings

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.KeyboardUtils
import java.lang.ref.WeakReference

class PaginationScrollListener(presenter: RatingsPresenter) : RecyclerView.OnScrollListener() {

    /**
     * The weak reference means the listener does not keep the presenter alive.
     */
    private val presenterRef = WeakReference(presenter)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Requires a LinearLayoutManager; any other manager makes this cast throw.
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager

        if (KeyboardUtils.isAtEnd(linearLayoutManager)) {
            presenterRef.get()?.onScrolledToEnd()
        }
    }
}
