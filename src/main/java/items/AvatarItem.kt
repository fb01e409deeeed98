/*
 * Immutable pair of a display name and an optional picture reference.
 */
package items

data class AvatarItem(
    val name: String,
    val picture: String?
)
