/*
 * Binds a block question into a recycled row: title, description, optional image and a free-text
 * answer field. Typed text is written straight back into the bound question's response, so the
 * question objects hold the answers.
 */
package app.survey2

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.res2.ResourceIds
import com.google.android.material.textfield.TextInputEditText
import com.welmelio.guudjob.android.models.BlockQuestion
import com.squareup.picasso.Picasso

class BlockQuestionViewHolder(itemView: View) : QuestionViewHolder(itemView) {

    /**
     * Watcher added by the last bind, kept so the next bind can detach it.
     */
    private var responseWatcher: TextWatcher? = null

    private fun bindResponse(question: BlockQuestion) {
        val edtResponse = itemView.findViewById<TextInputEditText>(ResourceIds.edtOpenQuestionResponse)
        // Detaching before setText stops the old watcher from copying this question's text into
        // the previously bound question when the row is reused.
        responseWatcher?.let { edtResponse.removeTextChangedListener(it) }
        edtResponse.setText(question.questionResponse.content)
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Each edit stores the full text in both response fields of the question.
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                question.questionResponse.content = text
                question.questionResponse.questionContent = text
            }
        }
        // The new watcher is added only after setText, so loading the stored answer does not write
        // it back.
        responseWatcher = watcher
        edtResponse.addTextChangedListener(watcher)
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
