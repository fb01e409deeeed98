/*
 * Base type for notification list rows: each gives a view type and takes an action listener.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import notificationlistener.NotificationActionListener;

abstract class NotificationBaseItem {

    abstract int getViewType();

    abstract void setActionListener(NotificationActionListener notificationListener);

}
