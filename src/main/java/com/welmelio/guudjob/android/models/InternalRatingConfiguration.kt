/*
 * Pairs a Profile with the InternalRatingMode chosen for it.
 */
package com.welmelio.guudjob.android.models

data class InternalRatingConfiguration(
    val profile: Profile,
    val ratingMode: InternalRatingMode
)
