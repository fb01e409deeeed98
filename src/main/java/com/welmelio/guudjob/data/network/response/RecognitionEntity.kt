/*
 * Wraps one optional recognition object; callers must handle a null object.
 */
package com.welmelio.guudjob.data.network.response

data class RecognitionEntity(
    val recognitionObject: RecognitionObjectEntity?
)
