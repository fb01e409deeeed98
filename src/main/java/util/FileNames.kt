package util

/**
 * File names taken from addresses.
 */
object FileNames {

    /**
     * The last path segment of the address, without its query or fragment; empty when the address
     * ends with a slash.
     */
    fun nameOf(url: String): String =
        url.substringBefore('#').substringBefore('?').substringAfterLast('/')
}
