/*
 * Training item that may link a video, a PDF or text content. The video helpers classify videoUrl
 * by substring and extract a player id from it. Each id getter first checks its own is…Video test,
 * so it returns null when there is no URL or the URL lacks the expected text.
 */
package com.welmelio.guudjob.android.models

import android.net.Uri

import java.util.Date

data class Training(
    val id: String,
    val name: String,
    val trainingType: String?,
    val coverImage: Avatar?,
    val videoUrl: String?,
    val pdfUrl: String?,
    val content: String?,
    val hasSurvey: Boolean,
    val profileId: String?,
    val surveyId: String?,
    var surveyBlocks: List<Identifiable>?,
    val state: TrainingState?,
    val createdAt: Date?
) {
    fun hasVideo(): Boolean {
        return videoUrl != null
    }

    val youtubeVideoId: String? get() {
        if (!isYoutubeVideo()) {
            return null
        }
        // Prefers the v query parameter, as in watch?v=abc, and falls back to the last path
        // segment, as in a short link ending /abc.
        return Uri.parse(videoUrl).let {
            it.getQueryParameter("v") ?: it.lastPathSegment
        }
    }

    val vimeoVideoId: Int? get() {
        if (!isVimeoVideo()) {
            return null
        }
        // A non-numeric last segment makes toInt throw, which is caught and returned as null.
        return try {
            Uri.parse(videoUrl).lastPathSegment?.toInt()
        } catch (e: NumberFormatException) {
            null
        }
    }

    fun isYoutubeVideo(): Boolean {
        return hasVideo() && videoUrl!!.contains("youtu")
    }

    fun isVimeoVideo(): Boolean {
        return hasVideo() && videoUrl!!.contains("vimeo")
    }

    fun isVideoaskVideo(): Boolean {
        return hasVideo() && videoUrl!!.contains("videoask")
    }

    companion object {
        const val TYPE_ONBOARDING = 1
        const val TYPE_TRAINING = 2
    }
}
