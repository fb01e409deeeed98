/*
 * Converts an idea entity into the Idea model in one pass. Nested objects go to UserMapper,
 * CompanyMapper, JobMapper, AvatarMapper, BackendFileMapper and RoomsMapper, and DateParser parses
 * the creation time. Fields fall into three groups: required ones throw a plain Exception when
 * null, text bodies default to an empty string, and permission or state flags default to false.
 * Every other field is carried over as nullable.
 */
package app.mapping

import app.common.DateParser
import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.android.restV1.entity.IdeaEntity
import com.welmelio.guudjob.android.restV1.mapper.AvatarMapper
import com.welmelio.guudjob.android.restV1.mapper.CompanyMapper
import com.welmelio.guudjob.android.restV1.mapper.JobMapper
import com.welmelio.guudjob.android.restV1.mapper.UserMapper

class IdeaMapper() {
    companion object {
        fun toIdea(entity: IdeaEntity): Idea {
            val id = entity.id ?: throw Exception("missing id")
            val title = entity.title ?: throw Exception("missing title")
            // Missing text bodies become empty strings, so Idea always receives non-null content
            // and contentHtml.
            val content = entity.content ?: ""
            val contentHtml = entity.contentHtml ?: ""

            // The three counts and currentUserVote are required. A null in any of them aborts the
            // whole conversion instead of being read as zero.
            val commentsCount = entity.commentsCount
                ?: throw Exception("missing comments count")
            val positiveVotesCount = entity.positiveVotesCount
                ?: throw Exception("missing positiveVotesCount count")
            val negativeVotesCount = entity.negativeVotesCount
                ?: throw Exception("missing negativeVotesCount count")

            val currentUserVote = entity.currentUserVote
                ?: throw Exception("missing currentUserVote count")

            // Nested objects are converted only when present. A null user, company, mainCompany,
            // job, image or room stays null instead of failing.
            val user = entity.user?.let(UserMapper::transform)
            // CompanyMapper is called through a new instance for each company field, while the
            // other nested mappers are called without one.
            val company = entity.company?.let(CompanyMapper()::transform)
            val mainCompany = entity.mainCompany?.let(CompanyMapper()::transform)
            val job = entity.job?.let(JobMapper::transform)
            val creratedAt =
                entity.createdAt?.let { DateParser.parseIsoDateTime(it) } ?: throw Exception("missing creratedAt")
            val createdByUser = entity.createdByUser ?: false
            val image = entity.image?.let(AvatarMapper::transform)
            val externalVideoUrl = entity.externalVideoUrl
            val documentUrl = entity.documentUrl

            // files stays null when absent, but a present list with any incomplete file fails
            // inside BackendFileMapper.
            val files = entity.files?.let(BackendFileMapper.Companion::toBackendFiles)

            val creatorType = entity.creatorType
                ?: throw Exception("missing creatorType")
            // Each flag from here to pinned treats null as false, so a missing flag never switches
            // a permission or state on.
            val commentsAllowed = entity.commentsAllowed ?: false
            val likesAllowed = entity.likesAllowed ?: false
            val dislikesAllowed = entity.dislikesAllowed ?: false
            val videoUrl = entity.videoUrl
            val urlToShare = entity.urlToShare
            val room = entity.room?.let(RoomsMapper.Companion::transformRoom)
            val canBeMarkedAsRead = entity.canBeMarkedAsRead ?: false
            val markedAsReadByUser = entity.markedAsReadByUser ?: false
            val pinned = entity.pinned ?: false

            // Arguments are positional, so their order must match the Idea constructor's parameter
            // order exactly.
            return Idea(
                id,
                title,
                content,
                contentHtml,
                commentsCount,
                positiveVotesCount,
                negativeVotesCount,
                currentUserVote,
                user,
                company,
                mainCompany,
                job,
                creratedAt,
                createdByUser,
                image,
                externalVideoUrl,
                documentUrl,
                files,
                creatorType,
                commentsAllowed,
                likesAllowed,
                dislikesAllowed,
                videoUrl,
                urlToShare,
                room,
                canBeMarkedAsRead,
                markedAsReadByUser,
                pinned,
            )
        }
    }
}
