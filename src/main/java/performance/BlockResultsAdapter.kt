/*
 * Shows a fixed list of block results in a RecyclerView, one item_block_result row per block.
 * getItemCount returns the list size, and onBindViewHolder hands each position's result to its
 * holder's bind. PerformanceViews does all formatting from the block's percentage and target.
 * There is no method to replace results, so new data needs a new adapter.
 */
package performance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.PerformanceViews
import com.guudjob.qpeople.R
import com.welmelio.guudjob.data.network.response.BlockResult

/**
 * One row per block of a performance survey's results: the block's name, its percentage against
 * its target, and whether the target is met.
 */
class BlockResultsAdapter(private val results: List<BlockResult>) : RecyclerView.Adapter<BlockResultsAdapter.BlockResultHolder>() {

    class BlockResultHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(result: BlockResult) {
            // Shared PerformanceViews instance read on each bind; the holder keeps no view
            // references, so all four findViewById lookups repeat on every bind.
            val views = PerformanceViews.instance
            itemView.findViewById<TextView>(R.id.blockResultName).text = result.name
            // The percentage and target reach the text, bar and badge unchanged, so all three
            // agree on what one row displays.
            itemView.findViewById<TextView>(R.id.blockResultProgressText).text = views.formatProgressText(result.percentage, result.target)
            views.updateProgressBarFromStrings(itemView.context, itemView.findViewById<ProgressBar>(R.id.blockResultProgress), result.percentage, result.target)
            views.setStatusIconFromStrings(itemView.findViewById<ImageView>(R.id.blockResultBadge), result.percentage, result.target)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockResultHolder {
        return BlockResultHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_block_result, parent, false))
    }

    override fun onBindViewHolder(holder: BlockResultHolder, position: Int) {
        // Indexes the list directly; positions come from getItemCount, which returns the same
        // list's size.
        holder.bind(results[position])
    }

    override fun getItemCount(): Int = results.size
}
