/*
 * Converts a Twitter friends response into TwitterUser objects. mapResponse throws if the users
 * list is absent. Otherwise mapUsers maps each entry, and any entry missing a field is logged and
 * skipped, so the result can be shorter than the input or empty.
 */
package com.welmelio.guudjob.data.twitter

import app.common.Logger
import com.welmelio.guudjob.android.models.TwitterUser

class TwitterUserMapper {

    private val logTag by lazy { this::class.java.simpleName }

    /**
     * Logger.instance is fetched lazily on first use, which only happens when an error is logged.
     */
    private val logger: Logger by lazy(LoggerSupplier)

    /**
     * Throws on the first missing field, checked in the order id, screen name, name, picture.
     */
    private fun mapUser(remoteUser: TwitterUserEntity): TwitterUser {
        val id = remoteUser.idStr
            ?: throw Exception("missing id")
        val screenName = remoteUser.screenName
            ?: throw Exception("missing screen name")
        val name = remoteUser.name
            ?: throw Exception("missing name")
        val picture = remoteUser.profileImageUrlHttps
            ?: throw Exception("missing picture")
        return TwitterUser(
            id, screenName, name, picture
        )
    }

    private fun mapUsers(remoteUsers: List<TwitterUserEntity>): List<TwitterUser> {
        val users: MutableList<TwitterUser> = mutableListOf()
        // Per-entry failures are caught here, so one bad user does not fail the whole list.
        remoteUsers.forEach { remoteUser ->
            val user = try {
                mapUser(remoteUser = remoteUser)
            } catch (e: Exception) {
                logger.logError(
                    tag = logTag,
                    error = e
                )
                null
            }
            if (user != null) {
                users.add(user)
            }
        }
        return users
    }

    fun mapResponse(response: TwitterFriendsNetworkResponse): List<TwitterUser> {
        val users = response.users
            ?: throw Exception("missing users")
        return mapUsers(
            remoteUsers = users
        )
    }

    private object LoggerSupplier : () -> Logger {

        override fun invoke(): Logger {
            return Logger.instance
        }
    }
}
