/*
 * Wraps one RecognitionCreate as the single internalRecognition field of a request body.
 */
package com.welmelio.guudjob.data.network.models

data class RecognitionBody(val internalRecognition: RecognitionCreate)
