/*
 * Converts a rating provider entity into its model. Title, action text, a small avatar URL and the
 * destination URL are all required, and the first one missing throws an exception that names it.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.ExternalRatingProvider
import com.welmelio.guudjob.android.restV1.entity.ExternalRatingProviderEntity

class ExternalRatingProviderMapper {
    fun transform(provider: ExternalRatingProviderEntity): ExternalRatingProvider {
        val title = provider.title ?: throw Exception("missing title")
        val text = provider.actionText ?: throw Exception("missing action text")
        // This also throws when an avatar is present but maps to no small URL.
        val avatarUrl = provider.avatar?.let { AvatarMapper.transform(it)?.smallUrl } ?: throw Exception("missing action icon")
        val url = provider.url ?: throw Exception("missing destination url")

        return ExternalRatingProvider(title, text, avatarUrl, url)
    }
}
