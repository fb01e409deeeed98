/*
 * Marks a re-rating variant that reuses the profile-based sender and image logic of its parent
 * unchanged.
 */
package com.welmelio.guudjob.android.models.notification;

public class InternalPrivateReRatingNotification extends InternalPrivateRatingNotification {
}
