/*
 * Holds one reason's row: it applies the right margin computed by the adapter, shows or hides the
 * selection marker, and on a tap shows the reason's description, marks the row selected and passes
 * the reason to the listener it was built with.
 */
package app.timeline.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.ext.showMessage
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.AcknowledgementReason

class AcknowledgementReasonViewHolder(view: View,
                                      private var itemSelectedListener: ReasonSelectionListener,
                                      rightMargin: Int)
    : RecyclerView.ViewHolder(view) {

    var reason: AcknowledgementReason? = null
    val reasonText: TextView = view.findViewById(R.id.txtReason)
    private val selectedIndicator: View = view.findViewById(R.id.reasonSelectedView)
    val reasonImage: ImageView = view.findViewById(R.id.imgReason)

    init {
        // The cast needs the view to be inflated with a parent whose layout params support
        // margins, as the adapter's inflate call provides.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(0, 0, rightMargin, 0)
        view.setOnClickListener { clickedView -> handleClick(this, view, clickedView) }
    }

    fun setSelectedState(flag: Boolean) {
        // INVISIBLE keeps the marker's space, so rows do not shift when the selection changes.
        selectedIndicator.visibility = if (flag) View.VISIBLE else View.INVISIBLE
        reason?.selected = flag
    }

    interface ReasonSelectionListener {
        fun onReasonSelected(reason: AcknowledgementReason?)
    }

    companion object {
        private fun handleClick(holder: AcknowledgementReasonViewHolder, itemView: View, view: View) {
            if (holder.reason?.description != null) {
                itemView.showMessage(message = holder.reason!!.description!!)
            }
            holder.setSelectedState(true)
            holder.itemSelectedListener.onReasonSelected(holder.reason)
        }
    }
}
