/*
 * Binds a choice question row and passes taps on. The constructor installs one click handler that
 * reads whichever item is bound when the tap happens. render redraws the question text and the
 * chosen answer each time the inherited item changes.
 */
package com.welmelio.guudjob.userinterface.rating.question;

import android.view.View;
import android.widget.TextView;

import com.guudjob.qpeople.R;

/**
 * Row of a choice question: the question and the chosen answer; a tap asks for the choice.
 */
class ChoiceQuestionHolder extends QuestionViewHolder {
    ChoiceQuestionHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that arrives before any item is bound, or while no listener is set, is
                // ignored.
                if (listener != null && item != null) {
                    listener.onChoiceQuestionClicked(((ChoiceQuestionItem) item).getChoiceQuestion());
                }
            }
        });
    }

    @Override
    protected void render() {
        ChoiceQuestionItem choiceItem = (ChoiceQuestionItem) item;
        ((TextView) itemView.findViewById(R.id.questionContent)).setText(choiceItem.getQuestion().getContent());
        String answer = choiceItem.getSelectedAnswerText();
        TextView answerView = itemView.findViewById(R.id.questionAnswer);
        answerView.setText(answer == null ? "" : answer);
        // With no chosen answer the answer line is hidden, so the row shows only the question.
        answerView.setVisibility(answer == null ? View.GONE : View.VISIBLE);
    }
}
