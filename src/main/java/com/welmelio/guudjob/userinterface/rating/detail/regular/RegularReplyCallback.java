/*
 * Single-method listener interface for the reply-sent event, with no arguments.
 */
package com.welmelio.guudjob.userinterface.rating.detail.regular;

/**
 * Told when a reply to the rating on screen has been sent.
 */
public interface RegularReplyCallback {
    void onReplySent();
}
