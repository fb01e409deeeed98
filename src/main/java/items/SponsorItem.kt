/*
 * Immutable holder for one optional picture reference, compared by value as a data class.
 */
package items

data class SponsorItem(
    val picture: String?
)
