/*
 * Declares a notification subtype that adds no data or behavior beyond its parent.
 */
package com.welmelio.guudjob.android.models.notification;

public class AlmostNextLevelNotification extends UserNotification {

    public AlmostNextLevelNotification() {
        super();
    }
}
