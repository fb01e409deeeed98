/*
 * Base row holder for notification lists: bind stores the item and then triggers render, which
 * subclasses implement by reading the item and listener fields.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import notificationlistener.NotificationActionListener;

abstract class NotificationViewHolder extends RecyclerView.ViewHolder {

    protected NotificationBaseItem item;
    protected NotificationActionListener listener;

    public NotificationViewHolder(View itemView) {
        super(itemView);
    }

    void bind(NotificationBaseItem item) {
        this.item = item;
        render();
    }
    /**
     * Does not re-render, so render sees this listener only if it was set before bind.
     */
    void setListener(NotificationActionListener listener) {
        this.listener = listener;
    }

    protected abstract void render();
}
