/*
 * Weekly summary notification with no data beyond what UserNotification holds.
 */
package com.welmelio.guudjob.android.models.notification

class WeeklySummaryNotification : UserNotification(){}
