/*
 * Holds one idea post as plain nullable values, with nested user, company, job, image, room and
 * file entities. It carries no logic, so any checks or defaults are left to the code that reads
 * it.
 */
package com.welmelio.guudjob.android.restV1.entity

/**
 * Every property is nullable with no default, so a caller must supply every argument and readers
 * must null-check each field. Vote counts and currentUserVote are plain Int values with no range
 * enforced here.
 */
data class IdeaEntity(
    val id: String?,
    val title: String?,
    val content: String?,
    val contentHtml: String?,
    val commentsCount: Int?,
    val positiveVotesCount: Int?,
    val negativeVotesCount: Int?,
    val currentUserVote: Int?,
    val user: UserEntity?,
    val company: CompanyEntity?,
    val mainCompany: CompanyEntity?,
    val job: JobEntity?,
    val createdAt: String?,
    val createdByUser: Boolean?,
    val image: AvatarEntity?,
    val externalVideoUrl: String?,
    val documentUrl: String?,
    val files: List<FileEntity>?,
    val creatorType: Int?,
    val commentsAllowed: Boolean?,
    val likesAllowed: Boolean?,
    val dislikesAllowed: Boolean?,
    val videoUrl: String?,
    val roomName: String?,
    val urlToShare: String?,
    val room: RoomEntity?,
    val canBeMarkedAsRead: Boolean?,
    val markedAsReadByUser: Boolean?,
    val pinned: Boolean?
)
