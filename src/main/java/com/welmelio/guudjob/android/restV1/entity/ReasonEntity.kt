/*
 * Describes a reason; avatar and image both reuse AvatarEntity, and every field is nullable.
 */
package com.welmelio.guudjob.android.restV1.entity

data class ReasonEntity(
        val id: String?,
        val name: String?,
        val avatar: AvatarEntity?,
        val image: AvatarEntity?,
        val description: String?
)
