/*
 * Binds an open question row. The constructor installs a tap handler that sends the bound question
 * to the listener, and render shows the question text with the written answer below it.
 */
package com.welmelio.guudjob.userinterface.rating.question;

import android.view.View;
import android.widget.TextView;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.OpenQuestion;

/**
 * Row of an open question: the question and the answer written so far; a tap opens the answer
 * dialog.
 */
class OpenQuestionHolder extends QuestionViewHolder {
    OpenQuestionHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before binding, or while no listener is set, do nothing.
                if (listener != null && item != null) {
                    listener.onOpenQuestionClicked((OpenQuestion) item.getQuestion());
                }
            }
        });
    }

    @Override
    protected void render() {
        OpenQuestionItem openItem = (OpenQuestionItem) item;
        ((TextView) itemView.findViewById(R.id.questionContent)).setText(openItem.getQuestion().getContent());
        String answer = openItem.getAnswerText();
        // Unlike the choice row, an empty string also counts as no answer, so both null and ""
        // hide the answer line.
        boolean answered = answer != null && answer.length() > 0;
        TextView answerView = itemView.findViewById(R.id.questionAnswer);
        answerView.setText(answered ? answer : "");
        answerView.setVisibility(answered ? View.VISIBLE : View.GONE);
    }
}
