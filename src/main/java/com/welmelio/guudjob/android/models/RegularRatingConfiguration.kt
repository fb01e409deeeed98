/*
 * Pairs a profile with one RegularRatingMode value in a single value object.
 */
package com.welmelio.guudjob.android.models

data class RegularRatingConfiguration(val profile: Profile, val ratingMode: RegularRatingMode)
