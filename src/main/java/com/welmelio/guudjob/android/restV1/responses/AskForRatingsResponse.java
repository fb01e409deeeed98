/*
 * Response body that adds no fields to those inherited from PaginationResponse.
 */
package com.welmelio.guudjob.android.restV1.responses;

public class AskForRatingsResponse extends PaginationResponse {
}
