/*
 * Drives a RecyclerView of survey questions whose answers are written straight into each
 * question's response object. The adapter owns a mutable copy of the list. addSubQuestion grows
 * that list when a choice holder asks, through the listener, for a sub-question, and collectErrors
 * later reads the same responses to validate them. Open questions and choice questions get
 * separate view types and holders.
 */
package app.survey2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.BlockQuestion
import com.welmelio.guudjob.android.models.BlockQuestionOption
import com.welmelio.guudjob.android.models.BlockQuestionType

/**
 * Lists the questions of a survey block: open questions take text, the others a choice among
 * their options. An option that has a question to show asks the listener for it, and the
 * sub-question is added under its parent.
 */
class QuestionAdapter(
    questions: List<BlockQuestion>?,
    private val listener: QuestionActionListener? = null
) : RecyclerView.Adapter<QuestionViewHolder>() {

    interface QuestionActionListener {
        fun onSubQuestionRequested(questionId: String, optionId: String)
    }

    /**
     * A new mutable list, so addSubQuestion never changes the caller's list; null gives an empty
     * adapter.
     */
    private val questions = questions.orEmpty().toMutableList()

    /**
     * Adds the sub-question right after its parent (or its parent's earlier sub-questions);
     * without a known parent it goes last. A question already shown is not added twice.
     */
    fun addSubQuestion(question: BlockQuestion) {
        // Checking the same option again therefore adds nothing.
        if (questions.any { it.id == question.id }) return
        val parent = questions.indexOfFirst { it.id == question.parentQuestionId }
        // Example: in [A, B], a first sub-question S1 of A starts at 1 and B stops the scan,
        // giving [A, S1, B]; a later S2 of A skips S1 and lands at 2. Without a parent the scan is
        // skipped and the question is appended.
        var position = if (parent < 0) questions.size else parent + 1
        while (parent >= 0 && position < questions.size && questions[position].parentQuestionId == question.parentQuestionId) {
            position++
        }
        questions.add(position, question)
        // A single-item insert lets RecyclerView add just this row and keep the others bound.
        notifyItemInserted(position)
    }

    /**
     * One message per question that fails its rule: a required question needs an answer, and a
     * multiple choice must stay within its minimum and maximum number of choices.
     */
    fun collectErrors(context: Context): List<String> {
        val errors = mutableListOf<String>()
        for (question in questions) {
            val response = question.questionResponse
            val chosen = response.contentMultiple.size
            // The else-if chain yields at most one message per question, and the required check
            // comes first. Example with minimum 2 and maximum 3: one choice gives the minimum
            // message, four give the maximum message, and none gives nothing unless the question
            // is required.
            if (question.required && !response.valid()) {
                errors.add(context.getString(R.string.question_required_error, question.title))
            } else if (question.multiple && chosen > 0 && question.minChoices != null && chosen < question.minChoices) {
                errors.add(context.getString(R.string.question_min_choices_error, question.title, question.minChoices))
            } else if (question.multiple && question.maxChoices != null && chosen > question.maxChoices) {
                errors.add(context.getString(R.string.question_max_choices_error, question.title, question.maxChoices))
            }
        }
        return errors
    }

    override fun getItemViewType(position: Int): Int =
        if (questions[position].questionType == BlockQuestionType.TYPE_OPEN) TYPE_OPEN else TYPE_CHOICE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_OPEN) {
            BlockQuestionViewHolder(inflater.inflate(R.layout.item_block_question_open, parent, false))
        } else {
            // Only the choice holder gets the listener, since sub-questions are requested from
            // options.
            ChoiceQuestionViewHolder(inflater.inflate(R.layout.item_block_question_choice, parent, false), listener)
        }
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        holder.bind(questions[position])
    }

    override fun getItemCount(): Int = questions.size

    /**
     * A single choice keeps the chosen option's id as the content; a multiple choice keeps the
     * set of chosen ids.
     */
    private class ChoiceQuestionViewHolder(itemView: View, private val listener: QuestionActionListener?) :
        QuestionViewHolder(itemView) {

        override fun bind(question: BlockQuestion) {
            itemView.findViewById<TextView>(R.id.txtQuestionTitle).text = question.titleWithRequired
            itemView.findViewById<TextView>(R.id.txtQuestionDescription).text = question.description
            val container = itemView.findViewById<LinearLayout>(R.id.questionOptionsContainer)
            // Holders are recycled, so option buttons left from a previously bound question are
            // removed first.
            container.removeAllViews()
            // The buttons sit in a plain LinearLayout, not a RadioGroup, so single-choice
            // exclusivity is done by hand in onOptionChanged.
            val buttons = question.options.map { option ->
                val button: CompoundButton = if (question.multiple) CheckBox(itemView.context) else RadioButton(itemView.context)
                button.text = option.content
                // Initial states are set before any listener exists, so binding never writes back
                // to the response or requests a sub-question.
                button.isChecked = isChosen(question, option)
                container.addView(button)
                button
            }
            buttons.forEachIndexed { index, button ->
                button.setOnCheckedChangeListener { _, checked ->
                    onOptionChanged(question, question.options[index], checked, buttons, button)
                }
            }
        }

        private fun isChosen(question: BlockQuestion, option: BlockQuestionOption): Boolean {
            val response = question.questionResponse
            return if (question.multiple) option.id in response.contentMultiple else response.content == option.id
        }

        private fun onOptionChanged(question: BlockQuestion, option: BlockQuestionOption, checked: Boolean,
                                    buttons: List<CompoundButton>, button: CompoundButton) {
            val response = question.questionResponse
            // Multiple choice adds or removes this option's id on every change.
            if (question.multiple) {
                response.contentMultiple = if (checked) response.contentMultiple + option.id else response.contentMultiple - option.id
            } else if (checked) {
                // Single choice only reacts to checks: the buttons unchecked below then fire with
                // false and change nothing, so content keeps the new option's id and its text.
                response.content = option.id
                response.questionContent = option.content
                buttons.filter { it !== button }.forEach { it.isChecked = false }
            }
            // Unchecking requests nothing, and the id check in addSubQuestion keeps a re-check
            // from adding a copy.
            if (checked && option.hasQuestionToShow) {
                listener?.onSubQuestionRequested(question.id, option.id)
            }
        }
    }

    private companion object {
        const val TYPE_OPEN = 0
        const val TYPE_CHOICE = 1
    }
}
