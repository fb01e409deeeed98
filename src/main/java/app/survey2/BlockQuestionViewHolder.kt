package app.survey2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ext.addTextChangedListener
import app.res2.ResourceIds
import com.google.android.material.textfield.TextInputEditText
import com.welmelio.guudjob.android.models.BlockQuestion
import com.squareup.picasso.Picasso

class BlockQuestionViewHolder(itemView: View) : QuestionViewHolder(itemView) {

    private fun bindResponse(question: BlockQuestion) {
        // The saved answer is set before the listener is attached, so restoring it does not
        // trigger a write back.
        itemView.findViewById<TextInputEditText>(ResourceIds.edtOpenQuestionResponse)
            .setText(question.questionResponse.content)
        // Every edit writes the same text to both content and questionContent, so the two stay
        // equal after typing.
        itemView.findViewById<TextInputEditText>(ResourceIds.edtOpenQuestionResponse).addTextChangedListener {
            question.questionResponse.content = it
            question.questionResponse.questionContent = it
        }
    }

    override fun bind(question: BlockQuestion) {
        itemView.findViewById<TextView>(ResourceIds.txtQuestionTitle).text = question.titleWithRequired
        itemView.findViewById<TextView>(ResourceIds.txtQuestionDescription).text = question.description
        val imgQuestion = itemView.findViewById<ImageView>(ResourceIds.imgQuestion)
        // Loads the question's image; without one, any pending load is cancelled and the previous
        // bound image is cleared.
        question.image?.let {
            Picasso.with(itemView.context).load(it.bigUrl).into(imgQuestion)
        } ?: run {
            Picasso.with(itemView.context).cancelRequest(imgQuestion)
            imgQuestion.setImageDrawable(null)
        }
        bindResponse(question)
    }
}
