package com.welmelio.guudjob.data.twitter

import ic.c_2

/**
 * A null users list is rejected later by the mapper.
 */
data class TwitterFriendsNetworkResponse(
    @c_2("users")
    val users: List<TwitterUserEntity>?
)
