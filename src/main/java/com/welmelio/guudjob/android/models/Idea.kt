/*
 * Holds one idea post with its counts, votes, author, media and permission flags, and works out
 * from those fields who created it and which kind of video it carries. The YouTube and Vimeo id
 * getters first run the matching isYoutubeVideo or isVimeoVideo check, then parse externalVideoUrl
 * with Android's Uri, so each access parses the URL again.
 */
package com.welmelio.guudjob.android.models

import android.net.Uri
import java.util.Date

/**
 * Codes for creatorType; any other value makes both createdByAdmin and createdByUser return false.
 */
private const val CREATOR_TYPE_USER = 1
private const val CREATOR_TYPE_ADMIN = 2

data class Idea(
        val id: String,
        val title: String,
        val content: String,
        val contentHtml: String,
        val commentsCount: Int,
        val positiveCommentsCount: Int,
        val negativeCommentsCount: Int,
        val currentUserVote: Int,
        val user: User?,
        val company: Company?,
        val mainCompany: Company?,
        val job: Job?,
        val date: Date,
        val createdByCurrentUser: Boolean,
        val image: Avatar?,
        val externalVideoUrl: String?,
        val documentUrl: String?,
        val files: List<BackendFile>?,
        val creatorType: Int = CREATOR_TYPE_USER,
        val commentsAllowed: Boolean,
        val likesAllowed: Boolean,
        val dislikesAllowed: Boolean,
        val videoUrl: String?,
        val urlToShare: String?,
        val room: Room?,
        val canBeMarkedAsRead: Boolean,
        val markedAsReadByUser: Boolean,
        val pinned: Boolean

) {
    fun createdByAdmin() = creatorType == CREATOR_TYPE_ADMIN
    fun createdByUser() = creatorType == CREATOR_TYPE_USER

    val youtubeVideoId: String? get() {
        if (!isYoutubeVideo()) {
            return null
        }

        val parsedUri = Uri.parse(externalVideoUrl)
        if (parsedUri.host != null && (parsedUri.host ?: "").contains("youtu.be")) {
            return parsedUri.lastPathSegment
        }
        return parsedUri.getQueryParameter("v")
    }

    /**
     * Returns the first path segment, which is null unless the URL contains "vimeo". An empty path
     * also gives null.
     */
    val vimeoVideoId: String? get() {
        if (!isVimeoVideo()) {
            return null
        }

        val parsedUri = Uri.parse(externalVideoUrl)
        // A URL with no path segments throws on index 0 and gives null.
        return try {
            parsedUri.pathSegments[0]
        } catch (e: NumberFormatException) {
            null
        } catch (e: IndexOutOfBoundsException) {
            null
        }
    }

    /**
     * Plain substring checks anywhere in the URL, so "youtu" matches both youtube.com and
     * youtu.be.
     */
    fun isYoutubeVideo() = externalVideoUrl != null && externalVideoUrl.contains("youtu");
    fun isVimeoVideo() = externalVideoUrl != null && externalVideoUrl.contains("vimeo");
    fun hasInternalVideo() = !videoUrl.isNullOrEmpty()
    fun hasExternalVideo() = !externalVideoUrl.isNullOrEmpty()
    fun hasAnyVideo() = hasExternalVideo() || hasInternalVideo()
}
