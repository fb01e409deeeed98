/*
 * Pairs a category name with a nullable minPoints number; either may be absent.
 */
package com.welmelio.guudjob.android.restV1.entity

data class ProfileCategoryEntity(
    val name: String?,
    val minPoints: Double?
)
