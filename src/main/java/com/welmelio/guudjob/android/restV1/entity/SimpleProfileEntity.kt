/*
 * Profile summary read with Gson, whose SerializedName keys map snake_case JSON names such as
 * full_name onto these properties.
 */
package com.welmelio.guudjob.android.restV1.entity

import com.google.gson.annotations.SerializedName

data class SimpleProfileEntity(
        @SerializedName("id")
        val id: String?,
        @SerializedName("avatar")
        val avatar: AvatarEntity?,
        @SerializedName("full_name")
        val fullName: String?,
        @SerializedName("avatar_url")
        val avatarUrl: String?
)
