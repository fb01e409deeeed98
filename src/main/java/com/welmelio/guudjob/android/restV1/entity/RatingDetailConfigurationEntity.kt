/*
 * Four nullable flags for rating detail actions; each may be true, false or null.
 */
package com.welmelio.guudjob.android.restV1.entity

data class RatingDetailConfigurationEntity(
    val canReply: Boolean?,
    val chatEnabled: Boolean?,
    val likeEnabled: Boolean?,
    val canEdit: Boolean?
)
