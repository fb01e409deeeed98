/*
 * Pairs one page of simple profiles with its pagination details.
 */
package com.welmelio.guudjob.android.models

import app.profile2.SimpleProfile

data class ProfilesPaginated(
    val profiles: List<SimpleProfile>,
    val pagination: Pagination
)
