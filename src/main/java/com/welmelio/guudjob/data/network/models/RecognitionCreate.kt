/*
 * Holds the fields for creating a recognition for a user job; visibility defaults to 1 when
 * omitted.
 */
package com.welmelio.guudjob.data.network.models

data class RecognitionCreate(val position: Int,
                             val userJobId: String,
                             val recognitionReasonId: String,
                             val comment: String,
                             val visibility: Int = 1)
