/*
 * Wraps a nullable list of error strings; callers must handle null.
 */
package com.welmelio.guudjob.android.restV1.entity

data class UnprocessableEntityErrorEntity (
        val errors: List<String>?
)
