@file:JvmName("ReaderKt")

package app.ext

import java.io.InputStream

/**
 * Reads this stream completely using UTF-8 encoding and then closes it.
 *
 * The lines are joined into a single [String] without line breaks.
 */
fun InputStream.readText(): String {
    // Line breaks are dropped, so "a\nb" becomes "ab"; the reader is closed even if reading
    // throws.
    return bufferedReader().use { reader ->
        reader.lineSequence().fold(StringBuilder()) { acc, line -> acc.append(line) }.toString()
    }
}
