/*
 * Base row for search results that shows the item's title and sends row clicks to a
 * subclass-supplied ItemClickListener. bind hands each new item to both the holder and the
 * listener, so one listener serves the row across rebinds.
 */
package com.welmelio.guudjob.userinterface.search.common;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import items.ItemClickListener;
import items.SearchItem;
import text.StringHelper;

import com.guudjob.qpeople.R;

public abstract class CommonSearchViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.search_result_common_parent)
    View parentView;
    @BindView(R.id.search_result_common_name)
    TextView titleView;

    /**
     * Set by calling the subclass's createClickListener before the constructor body runs, so
     * overrides must not read their own fields.
     */
    private final ItemClickListener clickListener = createClickListener();
    private SearchItem item;


    protected CommonSearchViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);

        parentView.setOnClickListener(clickListener);
    }

    protected abstract ItemClickListener createClickListener();

    private void updateTitle() {
        // titleView is an optional binding and may be null.
        if (titleView != null)
            titleView.setText(StringHelper.lastSegment(item.getTitle(), '.'));
    }

    public void bind(SearchItem item) {
        this.item = item;

        clickListener.setItem(item);

        refresh();
    }

    protected void refresh() {
        updateTitle();
    }
}
