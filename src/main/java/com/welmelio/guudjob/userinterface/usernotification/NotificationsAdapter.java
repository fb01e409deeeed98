/*
 * Adapts the mapped items to a RecyclerView. getItemViewType reads each item's view type,
 * NotificationViewHolderFactory builds a holder for that type, and binding hands the item at a
 * position to its holder. setItems replaces the whole list and refreshes every row. setListener
 * must run before holders are created, because the listener is copied into each holder only at
 * creation.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import notificationlistener.NotificationActionListener;

import java.util.ArrayList;
import java.util.List;

class NotificationsAdapter extends RecyclerView.Adapter<NotificationViewHolder> {

    /**
     * setItems copies entries into this list, so later changes to the caller's list do not show.
     */
    private final List<NotificationBaseItem> items = new ArrayList<>();
    private NotificationActionListener listener;

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type passed in comes from getItemViewType: 0 for notification items, 1 for the
        // footer.
        NotificationViewHolder vh = NotificationViewHolderFactory.createHolder(parent, viewType);
        vh.setListener(listener);
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * Clears before adding, so the call replaces the contents instead of appending to them.
     */
    void setItems(List<NotificationBaseItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    void setListener(NotificationActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
