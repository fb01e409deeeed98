package com.welmelio.guudjob.android.models

/**
 * Pairs one page of trainings with its pagination state.
 */
data class TrainingsPaginated(
    val trainings: List<Training>,
    val pagination: Pagination
)
