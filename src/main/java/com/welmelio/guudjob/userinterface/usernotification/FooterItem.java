/*
 * Marks the end of the list with view type 1, against 0 for notification items, and has no click
 * action.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import notificationlistener.NotificationActionListener;

class FooterItem extends NotificationBaseItem {
    @Override
    void setActionListener(NotificationActionListener listener) { }

    @Override
    int getViewType() {
        return 1;
    }
}
