/*
 * Binds a numeric question row. render shows the question and puts the stored value on a
 * RatingBar, then attaches a listener that reports changes made by the user through the shared
 * listener.
 */
package com.welmelio.guudjob.userinterface.rating.question;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.guudjob.qpeople.R;

/**
 * Row of a numeric question: the question and a star bar; each whole star picked is the answer.
 */
class NumericQuestionHolder extends QuestionViewHolder {
    NumericQuestionHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void render() {
        final NumericQuestionItem numericItem = (NumericQuestionItem) item;
        ((TextView) itemView.findViewById(R.id.questionContent)).setText(numericItem.getQuestion().getContent());
        RatingBar ratingBar = itemView.findViewById(R.id.questionRating);
        // Detached while the stored answer is shown, so binding does not report it as a new answer.
        ratingBar.setOnRatingBarChangeListener(null);
        ratingBar.setRating(numericItem.getAnsweredValue());
        // A new listener is made on every render, so it captures the item bound now and not one an
        // earlier binding of this holder showed.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                if (fromUser && listener != null) {
                    // Fractional ratings are rounded by Math.round, so 3.5 stars gives 4. Changes
                    // set by code are dropped by the fromUser check.
                    listener.onNumericQuestionAnswered(numericItem.getNumericQuestion(), Math.round(rating));
                }
            }
        });
    }
}
