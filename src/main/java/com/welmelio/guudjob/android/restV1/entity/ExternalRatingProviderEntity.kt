/*
 * Holds an external rating provider's title, action text, avatar and url, each nullable.
 */
package com.welmelio.guudjob.android.restV1.entity

data class ExternalRatingProviderEntity(
        val title: String?,
        val actionText: String?,
        val avatar: AvatarEntity?,
        val url: String?)
