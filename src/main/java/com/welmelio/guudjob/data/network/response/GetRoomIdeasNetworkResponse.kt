/*
 * Combines a nested ideas response with the room entity it belongs to; both are optional.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.RoomEntity

data class GetRoomIdeasNetworkResponse(
        val results: GetIdeasNetworkResponse?,
        val room: RoomEntity?
)
