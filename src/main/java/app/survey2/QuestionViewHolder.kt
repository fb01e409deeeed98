/*
 * Base row for QuestionAdapter; bind runs again whenever the row is reused, so subclasses must
 * reset views left by the previous question.
 */
package app.survey2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.android.models.BlockQuestion

/**
 * One question row of a [QuestionAdapter]; binding writes the user's input straight into the
 * question's response.
 */
abstract class QuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(question: BlockQuestion)
}
