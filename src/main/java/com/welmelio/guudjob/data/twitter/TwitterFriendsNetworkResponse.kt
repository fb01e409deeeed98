/*
 * Gson model of the friends list reply; users stays null when the JSON has no users key.
 */
package com.welmelio.guudjob.data.twitter

import com.google.gson.annotations.SerializedName

data class TwitterFriendsNetworkResponse(
    @SerializedName("users")
    val users: List<TwitterUserEntity>?
)
