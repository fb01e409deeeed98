/*
 * Pairs one page of Idea objects with its matching Pagination data.
 */
package com.welmelio.guudjob.android.models

import java.util.ArrayList

data class IdeasPaginated(
    val ideas: ArrayList<Idea>,
    val pagination: Pagination
)
