/*
 * Builds one room, with its paginated ideas, from a room-ideas response. Room id, name and type
 * and the results node are required and throw when absent. The icon uses the big image URL when
 * present, and publishing defaults to false when the flag is missing.
 */
package app.mapping

import com.welmelio.guudjob.android.models.Room
import com.welmelio.guudjob.android.restV1.entity.RoomEntity
import com.welmelio.guudjob.data.network.response.GetRoomIdeasNetworkResponse

class RoomResponseMapper {


    fun transformRoomResponse( response: GetRoomIdeasNetworkResponse): Room {
        val roomEntity: RoomEntity? = response.room
        if (roomEntity != null) {
            val id: String = roomEntity.id ?: throw Exception("missing id")
            val name: String = roomEntity.name ?: throw Exception("missing name")
            val roomType: String = roomEntity.roomType ?: throw Exception("missing room type")
            val iconUrl: String? = roomEntity.icon?.urlBig
            val isPublishingAllowed: Boolean = roomEntity.publishingAllowed ?: false
            // The results go to a fresh IdeasMapper; a null results node throws only after the
            // room fields have passed their checks.
            val ideasPaginated = response.results?.let {
                IdeasMapper().mapIdeas(it)
            } ?: throw Exception("missing ideas list")
            return Room(
                    id = id,
                    name = name,
                    roomType = roomType,
                    icon = iconUrl,
                    publishingAllowed = isPublishingAllowed,
                    ideasPaginated = ideasPaginated
            )
        } else {
            throw Exception("missing id")
        }
    }
}
