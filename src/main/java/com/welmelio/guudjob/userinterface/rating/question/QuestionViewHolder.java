/*
 * Base row holder: bind stores the item and then calls render, so subclasses draw from the item
 * field and report actions through the listener that the factory sets.
 */
package com.welmelio.guudjob.userinterface.rating.question;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract class QuestionViewHolder extends RecyclerView.ViewHolder {
    QuestionViewHolder(View itemView) {
        super(itemView);
    }

    void bind(RatingQuestionItem item) {
        this.item = item;
        render();
    }

    void setListener(QuestionActionListener listener) {
        this.listener = listener;
    }

    protected abstract void render();
    protected RatingQuestionItem item;
    protected QuestionActionListener listener;
}
