/*
 * Carries a profile's average rating together with its list of category entries, both nullable.
 */
package com.welmelio.guudjob.android.restV1.entity

data class ProfileProgressEntity(
    val avgRate: Double?,
    val category: List<ProfileCategoryEntity>?,
)
