/*
 * Response type with no fields; any reply body content is discarded on mapping.
 */
package com.welmelio.guudjob.android.restV1.responses;

public class SendQuestionAnswersResponse {
}
