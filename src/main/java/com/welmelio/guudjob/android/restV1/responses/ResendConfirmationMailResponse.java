/*
 * Fieldless response type, so the reply body's content is not kept.
 */
package com.welmelio.guudjob.android.restV1.responses;

public class ResendConfirmationMailResponse {
}
