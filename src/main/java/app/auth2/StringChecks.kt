/*
 * Checks whether a string is one non-empty word.
 */
package app.auth2

object StringChecks {
    @JvmStatic
    fun isSingleWord(str: String?): Boolean {
        if (str == null || str.isEmpty()) return false

        // Only the space character counts, so "a b" fails while "a\tb" passes.
        return !(str.indexOf(' ') >= 0)
    }
}
