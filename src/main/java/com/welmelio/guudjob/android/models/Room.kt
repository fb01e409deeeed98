/*
 * Room model that tells its kind by comparing roomType with the constants in RoomKt, and whose
 * equality depends on id alone.
 */
package com.welmelio.guudjob.android.models

data class Room(
    val id: String,
    val name: String,
    val roomType: String,
    val icon: String?,
    val publishingAllowed: Boolean = false,
    val ideasPaginated: IdeasPaginated? = null
) {
    fun isFeed(): Boolean {
        return roomType == ROOM_TYPE_FEED
    }

    fun isPublic(): Boolean {
        return roomType == ROOM_TYPE_PUBLIC
    }

    fun isOfficial(): Boolean {
        return roomType == ROOM_TYPE_OFFICIAL
    }

    /**
     * Name, type, icon and page data are ignored here, so a refreshed copy with the same id equals
     * the old one.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Room) && other.id == id
    }

    // Constant hash keeps it consistent with the id-only equals
    override fun hashCode(): Int {
        return 0
    }

    /**
     * Returns only the name, so the id and type never appear in the text.
     */
    override fun toString(): String {
        return name
    }
}
