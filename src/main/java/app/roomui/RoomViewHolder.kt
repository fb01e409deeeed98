/*
 * Draws one room row with its avatar and name, marks the row selected or not, and reports taps to
 * the adapter's listener.
 */
package app.roomui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Room
import com.welmelio.guudjob.userinterface.views.AvatarView
import items.AvatarItem

class RoomViewHolder(
    itemView: View,

    ) : RecyclerView.ViewHolder(itemView) {

    private val avatarView: AvatarView = itemView.findViewById(R.id.imgRoom)
    private val nameView: TextView = itemView.findViewById(R.id.txtRoom)

    fun bind(
        room: Room,
        onItemSelectedListener: RoomsAdapter.OnRoomSelectedListener,
        selected: Boolean
    ) {
        avatarView.setItem(AvatarItem(room.name, room.icon))
        nameView.text = room.name

        // Set on every bind so a recycled row drops the selection of the room it showed before.
        itemView.isSelected = selected

        // A tap only notifies the listener. The highlight moves only when the host calls
        // RoomsAdapter.setSelectedPosition.
        itemView.setOnClickListener {
            onItemSelectedListener.onRoomSelected(room)
        }
    }
}
