/*
 * Fieldless response type; deserializing into it keeps nothing from the body.
 */
package com.welmelio.guudjob.android.restV1.responses;

public class EmptyResponse {
}
