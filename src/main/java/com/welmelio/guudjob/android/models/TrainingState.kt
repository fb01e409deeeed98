package com.welmelio.guudjob.android.models

/**
 * Where the user stands in a training; testResult is absent until a test has been taken.
 */
data class TrainingState(
    val code: Int,
    val testResult: Float?
)
