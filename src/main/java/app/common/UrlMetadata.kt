/*
 * Holds the title, description and image link read from a page, each defaulting to empty, with
 * value equality over all three fields.
 */
package app.common

class UrlMetadata(
    val title: String = "",
    val description: String = "",
    val imageUrl: String = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is UrlMetadata) return false

        if (title != other.title) return false
        if (description != other.description) return false
        if (imageUrl != other.imageUrl) return false

        return true
    }

    /**
     * Combines the same three fields that equals compares, using the usual 31 multiplier, so equal
     * instances get equal hashes.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + imageUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "URLMetadata(title=$title, description=$description, imageUrl=$imageUrl)"
    }
}
