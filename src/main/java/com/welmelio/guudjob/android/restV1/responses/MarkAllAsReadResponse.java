/*
 * Fieldless response type, so nothing from the reply body is kept.
 */
package com.welmelio.guudjob.android.restV1.responses;

public class MarkAllAsReadResponse {
}
