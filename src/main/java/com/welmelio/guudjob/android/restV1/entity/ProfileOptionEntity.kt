/*
 * Holds one profile option: its id, rating type, job and an editable flag, each possibly null.
 */
package com.welmelio.guudjob.android.restV1.entity

data class ProfileOptionEntity(
    val id: String?,
    val ratingType: Int?,
    val job: JobEntity?,
    val editable: Boolean?
)
