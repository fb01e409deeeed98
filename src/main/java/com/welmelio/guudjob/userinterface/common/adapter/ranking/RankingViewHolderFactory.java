/*
 * Maps each row's view type to an inflated layout and its holder. create is the entry point, and
 * each of the three private helpers inflates one layout and wraps it in its holder class.
 */
package com.welmelio.guudjob.userinterface.common.adapter.ranking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.guudjob.qpeople.R;

import app.ui.ranking.RankingViewHolder;

class RankingViewHolderFactory {

    /**
     * These values must match what the RankingAdapterItem subclasses return from getViewType,
     * because create switches on them to pick the layout.
     */
    static final int TYPE_TITLE = 1;
    static final int TYPE_SELECTED = 2;
    static final int TYPE_ITEM = 0;

    static RankingViewHolder create(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TITLE:
                return createTitleHolder(parent);

            case TYPE_ITEM:
                return createRegularHolder(parent);

            case TYPE_SELECTED:
                return createSelectedHolder(parent);

            // Any unknown view type falls back to a title holder instead of failing.
            default:
                return createTitleHolder(parent);
        }
    }

    private static RankingViewHolder createRegularHolder(ViewGroup parent) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params without adding it to the parent.
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user_ranking_regular, parent, false);
        return new RegularItemHolder(itemView);
    }

    private static RankingViewHolder createSelectedHolder(ViewGroup parent) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user_ranking_selected, parent, false);
        return new SelectedItemHolder(itemView);
    }

    private static RankingViewHolder createTitleHolder(ViewGroup parent) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user_ranking_title, parent, false);
        return new TitleItemHolder(itemView);
    }

}
