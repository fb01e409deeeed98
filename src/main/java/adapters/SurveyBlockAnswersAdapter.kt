/*
 * Binds an array of answered survey blocks to rows; each row builds its question and answer lines
 * in code inside a container. The array is fixed at construction, so the list changes only with a
 * new adapter.
 */
package adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.data.network.models.SurveyBlockAnswers

/**
 * Lists answered survey blocks for the summary step: one row per block, with its title and each
 * question's title followed by the answer given.
 */
class SurveyBlockAnswersAdapter(private val blocks: Array<SurveyBlockAnswers>) :
    RecyclerView.Adapter<SurveyBlockAnswersAdapter.BlockAnswersViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockAnswersViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_survey_block_answers, parent, false)
        return BlockAnswersViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BlockAnswersViewHolder, position: Int) {
        holder.bind(blocks[position])
    }

    override fun getItemCount(): Int = blocks.size

    class BlockAnswersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The answer shown is the text the question gave (the chosen option or the typed text);
         * when there is none, the stored content itself.
         */
        fun bind(block: SurveyBlockAnswers) {
            itemView.findViewById<TextView>(R.id.txtBlockTitle).text = block.blockTitle
            val container = itemView.findViewById<LinearLayout>(R.id.blockAnswersContainer)
            // Rows are recycled, so the previous block's lines are removed before this block's
            // lines are added.
            container.removeAllViews()
            for (answer in block.answers) {
                val title = TextView(itemView.context)
                title.text = answer.questionTitle
                // Keeps the TextView's current typeface and only makes it bold, so titles stand
                // out from answers.
                title.setTypeface(title.typeface, Typeface.BOLD)
                container.addView(title)
                val content = TextView(itemView.context)
                // A questionContent of only whitespace also falls back to content; when both are
                // null the line is empty.
                content.text = answer.questionContent?.takeUnless { it.isBlank() } ?: answer.content
                container.addView(content)
            }
        }
    }
}
