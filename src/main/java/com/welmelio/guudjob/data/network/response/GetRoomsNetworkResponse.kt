/*
 * Holds the feed room apart from the list of other available rooms; both may be null.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.RoomEntity

data class GetRoomsNetworkResponse(
        val feedRoom: RoomEntity?,
        val availableRooms : ArrayList<RoomEntity>?
)
