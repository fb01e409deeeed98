/*
 * Holds an internal and a group recognition; either may be null.
 */
package com.welmelio.guudjob.android.models

data class RecognitionObject(
        val internalRecognition: InternalRecognition?,
        val groupRecognition: GroupRecognition?
)
