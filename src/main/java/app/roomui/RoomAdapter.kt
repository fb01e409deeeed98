/*
 * Shows rooms in a spinner, each as its name beside an icon chosen by the room's type. The closed
 * view and the drop-down rows share one binding method, so both look alike. Only three room type
 * strings are accepted, and any other type throws while the row is being bound.
 */
package app.roomui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Room

internal class RoomAdapter(
    context: Context,
    rooms: List<Room>
) : ArrayAdapter<Room>(
    context,
    R.layout.item_spinner_room,
    R.id.txtRoomName,
    rooms
) {
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindView(position, convertView, parent)
    }

    private fun bindView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused as is, and a new one is inflated only when none is given.
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.item_spinner_room, parent, false)
        val room = getItem(position)
        // Items are assumed non-null; a null room throws here before the icon is looked up.
        view.findViewById<TextView>(R.id.txtRoomName).text = room!!.name
        view.findViewById<ImageView>(R.id.imgRoom).setImageResource(getRoomIcon(room))
        return view
    }

    private fun getRoomIcon(room: Room?): Int {
        // Matches exact strings, so any type not listed, including null, reaches the throwing
        // branch.
        return when {
            room?.roomType == "official_room" -> R.drawable.ic_room_official
            room?.roomType == "public_room" -> R.drawable.ic_room_public
            room?.roomType == "feed_room" -> R.drawable.ic_room_feed
            else -> throw RuntimeException("unknown room type")
        }
    }
}
