/*
 * Response type with no fields, so nothing from the reply body is kept.
 */
package com.welmelio.guudjob.android.restV1.responses;

public class CreateRatingResponseResponse {
}
