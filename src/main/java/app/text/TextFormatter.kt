/*
 * Only the first character can change; empty text, or text that starts with no lower-case letter,
 * comes back unchanged.
 */
package app.text

import java.util.Locale

/**
 * Text shown as a heading: the first letter upper-cased in the device locale, so "marzo 2021"
 * becomes "Marzo 2021".
 */
object TextFormatter {
    fun format(text: String): String =
        text.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
}
