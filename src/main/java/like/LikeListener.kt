/*
 * LikeStateUpdate casts its view to this type, so any screen given that state must implement it.
 */
package like

interface LikeListener {
    fun updateLike(count: Int, liked: Boolean)
}
