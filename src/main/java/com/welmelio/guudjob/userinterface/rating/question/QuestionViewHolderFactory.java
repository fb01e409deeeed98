/*
 * Builds the row holder for a view type by inflating the matching layout against the parent
 * without attaching it, and gives every holder the adapter's listener. These numbers must match
 * the values the item classes return from getType.
 */
package com.welmelio.guudjob.userinterface.rating.question;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.guudjob.qpeople.R;

class QuestionViewHolderFactory {
    static QuestionViewHolder create(ViewGroup parent, int viewType,
                                     QuestionActionListener listener) {
        QuestionViewHolder holder;

        // View types: 0 = choice, 1 = numeric, 2 = open
        switch (viewType) {
            case 0:
                holder = createChoiceHolder(parent);
                break;
            case 1:
                holder = createNumericHolder(parent);
                break;
            case 2:
                holder = createOpenHolder(parent);
                break;
            default:
                // Any other value throws, so a new item type also needs a case here.
                throw new RuntimeException("Unknown view type: " + viewType);
        }

        // Set here so each holder already has the listener before its first bind.
        holder.setListener(listener);
        return holder;
    }

    private static QuestionViewHolder createChoiceHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false lets the RecyclerView attach the view itself while the parent's layout
        // params still apply.
        View view = inflater.inflate(R.layout.item_question_choice, parent, false);
        return new ChoiceQuestionHolder(view);
    }

    private static QuestionViewHolder createNumericHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_question_numeric, parent, false);
        return new NumericQuestionHolder(view);
    }

    private static QuestionViewHolder createOpenHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_question_open, parent, false);
        return new OpenQuestionHolder(view);
    }
}
