/*
 * Dialog that shows one open question as the hint of a text field, fills in any earlier answer,
 * and on submit gives a new question object with the typed answer to the registered listener. The
 * question comes in through the arguments bundle that newInstance fills, so the fragment must be
 * created that way. The submit click handler is attached in onResume and removed in onPause, so
 * clicks reach the listener only while the fragment is resumed.
 */
package com.welmelio.guudjob.userinterface.rating.question

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.OpenQuestion
import app.res2.ResourceIds

class AnswerQuestionFragment : androidx.fragment.app.DialogFragment() {

    interface AnswerListener {
        fun onAnswerSaved(question: OpenQuestion)
    }

    /**
     * Read once, on first use, and throws if the arguments or the parcel are missing, so build
     * this fragment only through newInstance.
     */
    private val question: OpenQuestion by lazy {
        arguments!!.getParcelable<OpenQuestion>("question")!!
    }

    private var listener: AnswerListener? = null

    fun setListener(listener: AnswerListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_answer_question, container, false)
    }

    override fun onPause() {
        super.onPause()

        requireView().findViewById<AppCompatButton>(ResourceIds.submitButton).setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()

        requireView().findViewById<AppCompatButton>(ResourceIds.submitButton).setOnClickListener(this::onSubmitClick)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layout = view.findViewById<TextInputLayout>(ResourceIds.answerLayout)
        layout.hint = question.content

        // An empty earlier answer is not written back, which leaves the field blank so the hint
        // stays visible.
        if (question.answer != null && question.answer!!.length > 0) {
            val text = view.findViewById<TextInputEditText>(ResourceIds.answerInput)
            text.setText(question.answer)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onSubmitClick(view: View) {
        submitAnswer()
    }

    private fun submitAnswer() {
        // Copies only id and content from the shown question, then adds the typed answer.
        val ndt = OpenQuestion()
        ndt.id = question.id
        ndt.content = question.content
        // A missing view or empty text gives an empty string, so the listener never gets a null
        // answer from here.
        ndt.answer = (view?.findViewById<TextInputEditText>(ResourceIds.answerInput)?.text ?: "").toString()
        listener?.onAnswerSaved(ndt)
    }

    companion object {

        fun newInstance(question: OpenQuestion): AnswerQuestionFragment {
            val args = Bundle()
            args.putParcelable("question", question)
            val fragment = AnswerQuestionFragment()
            fragment.arguments = args
            return fragment
        }

    }

}
