package com.welmelio.guudjob.android.models

/**
 * Model class representing the recognition sent to a certain group
 * @property id Unique identifier of the entity
 * @property groupImage Picture associated to the recognized group
 * @property groupName Name of the group
 * @property comment Comment associated to the recognition
 * @property reason Internal recognition reason associated to the recognition
 * @property user User recognized in the group
 * @property isPrivate [Boolean] object determining if the group recognition is private or not
 */
data class GroupRecognition(
    val id: String,
    val groupImage: String?,
    val groupName: String,
    val comment: String?,
    val reason: InternalRecognitionReason,
    val user: User,
    val isPrivate: Boolean
)
