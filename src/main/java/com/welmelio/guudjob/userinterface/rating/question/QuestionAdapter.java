/*
 * Adapts a list of question items to a RecyclerView. Each item's type serves as the view type, and
 * the action listener goes to every holder the factory builds.
 */
package com.welmelio.guudjob.userinterface.rating.question;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

class QuestionAdapter extends RecyclerView.Adapter<QuestionViewHolder> {
    QuestionAdapter(List<RatingQuestionItem> items) {
        this.items = items;
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A holder gets the listener current at its creation; a later setListener reaches only
        // holders created afterwards.
        return QuestionViewHolderFactory.create(parent, viewType, listener);
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        RatingQuestionItem item = items.get(position);
        return item.getType();
    }

    void setListener(QuestionActionListener listener) {
        this.listener = listener;
    }

    void replaceItems(List<RatingQuestionItem> newItems) {
        // This mutates the list given to the constructor in place, so the caller's list changes
        // too.
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    private final List<RatingQuestionItem> items;
    private QuestionActionListener listener;
}
