package com.welmelio.guudjob.data.twitter

import ic.c_2

/**
 * Fields are nullable here; the mapper drops any user missing one of them.
 */
data class TwitterUserEntity(
    @c_2("id_str")
    val idStr: String?,
    @c_2("name")
    val name: String?,
    @c_2("profile_image_url_https")
    val profileImageUrlHttps: String?,
    @c_2("screen_name")
    val screenName: String?
)
