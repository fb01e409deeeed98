package com.welmelio.guudjob.android.restV1.entity

/**
 * Room entity
 *
 * @property id Room identifier
 * @property name Room name
 * @property roomType Room type
 * @property publishingAllowed Flag indicates whether publishing is allowed
 * @property icon Room icon image
 */
data class RoomEntity(
        val id: String?,
        val name: String?,
        val roomType: String?,
        val publishingAllowed: Boolean?,
        val icon: AvatarEntity?
)
