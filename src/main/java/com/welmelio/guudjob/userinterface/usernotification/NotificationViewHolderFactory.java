/*
 * Builds the view holder for a notification list row from its view type. Type 0 inflates the
 * notification layout into a NotificationHolder, and every other type falls to the default branch
 * and gets the progress layout in a PlaceholderViewHolder.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.guudjob.qpeople.R;

class NotificationViewHolderFactory {

    static NotificationViewHolder createHolder(ViewGroup viewGroup, int itemType) {
        switch (itemType) {
            case 0: {
                return createNotificationHolder(viewGroup);
            }
            default: {
                return createProgressHolder(viewGroup);
            }
        }
    }

    private static NotificationViewHolder createNotificationHolder(ViewGroup viewGroup) {

        final int layoutRes = R.layout.item_notification;

        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving the adding of the view to the caller.
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(layoutRes, viewGroup, false);

        return new NotificationHolder(view);
    }

    private static NotificationViewHolder createProgressHolder(ViewGroup viewGroup) {
        final int layoutRes = R.layout.item_progress;

        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(layoutRes, viewGroup, false);

        return new PlaceholderViewHolder(view);
    }

}
