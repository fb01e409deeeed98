/*
 * Converts a rooms response into one flat list of rooms, built only from id, name, type and icon,
 * by sending every room entity through the single-room function.
 */
package app.mapping

import com.welmelio.guudjob.android.models.Room
import com.welmelio.guudjob.android.restV1.entity.RoomEntity
import com.welmelio.guudjob.data.network.response.GetRoomsNetworkResponse

class RoomsMapper {
    companion object {

        fun transformRooms( response: GetRoomsNetworkResponse): List<Room> {
            val ret: ArrayList<Room> = ArrayList<Room>()

            // When a feed room is present it is added first, so it always comes before every
            // available room in the result.
            response.feedRoom?.run {
                ret.add(transformRoom(this))
            }

            // A null available-rooms list adds nothing; any room missing id, name or type throws
            // and discards the whole list.
            ret.addAll(response.availableRooms?.map { transformRoom(it) } ?: emptyList())

            return ret;
        }

        fun transformRoom(room: RoomEntity): Room {
            val id = room.id ?: throw RuntimeException("missing id")
            val name = room.name ?: throw RuntimeException("missing name")
            val type = room.roomType ?: throw RuntimeException("missing roomType")

            val imageUrl: String? = room.icon?.urlBig

            return Room(id = id,
                    name = name,
                    roomType = type,
                    icon = imageUrl)
        }


    }
}
