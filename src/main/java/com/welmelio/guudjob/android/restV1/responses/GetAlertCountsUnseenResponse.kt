/*
 * Holds two non-nullable Int counters, unseenNotifications and unseenChats.
 */
package com.welmelio.guudjob.android.restV1.responses

data class GetAlertCountsUnseenResponse(
	val unseenNotifications: Int,
	val unseenChats: Int
)
