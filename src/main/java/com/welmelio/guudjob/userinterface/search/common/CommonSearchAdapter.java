/*
 * Binds a private copy of search results into CommonSearchViewHolder rows; subclasses supply only
 * onCreateViewHolder.
 */
package com.welmelio.guudjob.userinterface.search.common;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import items.SearchItem;

public abstract class CommonSearchAdapter extends RecyclerView.Adapter<CommonSearchViewHolder> {

    protected final List<SearchItem> items = new ArrayList<>();


    @Override
    public void onBindViewHolder(CommonSearchViewHolder viewHolder, int index) {
        viewHolder.bind(items.get(index));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the copy wholesale, so later changes to the caller's list show only after the next
     * call, and every row is rebound.
     */
    void setItems(List<SearchItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
