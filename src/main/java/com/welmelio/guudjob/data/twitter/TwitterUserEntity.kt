/*
 * Gson model of one followed account; every field is nullable because an absent JSON key leaves it
 * null.
 */
package com.welmelio.guudjob.data.twitter

import com.google.gson.annotations.SerializedName

data class TwitterUserEntity(
    @SerializedName("id_str")
    val idStr: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("profile_image_url_https")
    val profileImageUrlHttps: String?,
    @SerializedName("screen_name")
    val screenName: String?
)
