/*
 * Training state; code is a non-null Int, while testResult may be null.
 */
package com.welmelio.guudjob.android.restV1.entity

data class TrainingStateEntity(
        val code: Int,
        val testResult: Float?
)
