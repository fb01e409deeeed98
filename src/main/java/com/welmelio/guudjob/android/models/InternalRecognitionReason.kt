/*
 * Reason entry with id and name, where image is optional and may be null.
 */
package com.welmelio.guudjob.android.models

data class InternalRecognitionReason
    (
    val id: String,
    val name: String,
    val image: Avatar?)
