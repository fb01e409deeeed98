/*
 * Shows acknowledgement reasons, keeps at most one selected and reports selections to an optional
 * listener. Each view holder gets this adapter as its click listener and a shared right margin
 * computed from the screen width. Taps and selectReasonById both end in onReasonSelected, which
 * clears the other reasons, refreshes the changed rows and forwards the reason to the listener.
 */
package app.timeline.ui

import android.app.Activity
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.AcknowledgementReason
import com.squareup.picasso.Picasso

class AcknowledgementReasonAdapter(private val activity: Activity,
                                   items: List<AcknowledgementReason>)
    : RecyclerView.Adapter<AcknowledgementReasonViewHolder>(), AcknowledgementReasonViewHolder.ReasonSelectionListener {

    private val reasons: MutableList<AcknowledgementReason> = ArrayList()
    /**
     * Computed on the first onCreateViewHolder call and then reused, so every holder gets the same
     * margin even if the screen width changes later.
     */
    private val reasonsSpanCount by lazy { getSpanCount() }

    private var itemSelectedListener: AcknowledgementReasonViewHolder.ReasonSelectionListener? = null

    init {
        items.forEach { item ->
            this.reasons.add(item)
        }
    }

    // Right margin per item so that the last visible item is cut at about half its width;
    // 0 when all items fit or the cut already falls near the middle of an item.
    private fun getSpanCount(): Int {
        val itemWidth = dpToPx(120F).toInt()
        val screenWidth =  (getScreenWidth() - dpToPx(16F).toInt())
        if (itemCount * itemWidth < screenWidth) {
            return 0
        }

        // Example at density 1 on a 400 px screen with five items: screenWidth is 384, spanCount
        // 3.2 and fraction 0.2, so targetSpanCount is 2.5, remainingSpace is 84 and the margin is
        // 84 / 2 = 42.
        val spanCount = screenWidth / itemWidth.toFloat()
        val baseNumber = spanCount.toInt()

        val fraction = spanCount - baseNumber.toFloat()
        // Only fractions below 0.25 or above 0.75 get past this check, so the target below sits
        // half an item under or over the whole count.
        if (fraction in 0.25..0.75) {
            return 0
        }

        val targetSpanCount: Float =
            if (fraction < 0.5)
                (baseNumber - 1) + 0.5F
            else
                baseNumber + 0.5F

        val remainingSpace = (screenWidth - itemWidth * targetSpanCount).toInt()
        val marginRight = remainingSpace / targetSpanCount.toInt()
        return marginRight
    }

    private fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.resources.displayMetrics)
    }

    private fun getScreenWidth(): Int {
        val metrics = DisplayMetrics()
        (activity.windowManager.defaultDisplay).getMetrics(metrics)
        return metrics.widthPixels
    }

    /**
     * Clears every selected reason first; an id with no match leaves all reasons unselected and
     * reports null to the listener.
     */
    fun selectReasonById(reasonId: String) {
        reasons.forEachIndexed { index, item ->
            if (item.selected) {
                item.selected = false
                notifyItemChanged(index)
            }
        }
        val reason = reasons.firstOrNull { reason -> reason.id == reasonId }
        reason?.selected = true
        onReasonSelected(reason)
    }

    fun setItemSelectedListener(listener: AcknowledgementReasonViewHolder.ReasonSelectionListener?) {
        itemSelectedListener = listener
    }

    /**
     * Also called by the view holders on a tap, after the tapped reason was already flagged;
     * indexOf finds the first equal reason, whose row is then refreshed.
     */
    override fun onReasonSelected(reason: AcknowledgementReason?) {
        reasons.forEach { item ->
            if (item != reason && item.selected) {
                item.selected = false
                notifyItemChanged(reasons.indexOf(item))
            } else if (item == reason && reason?.selected == true) {
                item.selected = true
                notifyItemChanged(reasons.indexOf(item))
            }
        }

        itemSelectedListener?.onReasonSelected(reason)
    }

    override fun getItemCount(): Int {
        return reasons.size
    }

    override fun onBindViewHolder(viewHolder: AcknowledgementReasonViewHolder, position: Int) {
        val reason = reasons[position]
        with(viewHolder) {
            reasonText.text = reason.name
            Picasso.with(itemView.context).load(reason.image).into(reasonImage)
            this.reason = reason
            setSelectedState(this.reason?.selected == true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AcknowledgementReasonViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_acknowledgement_reason, parent, false)
        // Passing this adapter as the listener routes every tap through onReasonSelected.
        return AcknowledgementReasonViewHolder(itemView, this, reasonsSpanCount)
    }

}
