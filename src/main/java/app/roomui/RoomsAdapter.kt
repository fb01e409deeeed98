/*
 * Shows a growing list of rooms and highlights at most one of them, by position. Taps go to the
 * listener, and the highlighted row changes only through setSelectedPosition, which rebinds the
 * old and the new row.
 */
package app.roomui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Room

class RoomsAdapter(
    private val rooms: MutableList<Room> = mutableListOf(),
    private val listener: OnRoomSelectedListener
) : RecyclerView.Adapter<RoomViewHolder>() {

    /**
     * Starts at NO_POSITION, so no row is highlighted until a position is set. Because it is a
     * position, it stays on the same room when addRooms appends at the end.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    @SuppressLint("NotifyDataSetChanged")
    fun addRooms(newRooms: List<Room>) {
        rooms.addAll(newRooms)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_room, parent, false)
        return RoomViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RoomViewHolder, position: Int) {
        val room = rooms[position]

        val selected = selectedPosition == position

        viewHolder.bind(room, listener, selected = selected)
    }

    /**
     * Example: moving from 2 to 5 rebinds row 2 with selected false and row 5 with selected true.
     */
    fun setSelectedPosition(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    override fun getItemCount() = rooms.size

    interface OnRoomSelectedListener {
        fun onRoomSelected(room: Room)
    }
}
