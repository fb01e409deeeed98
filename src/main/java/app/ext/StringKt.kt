/*
 * Offers string helpers that wrap text in HTML tags and turn such markup into a Spanned, compare
 * text with accents, case or surrounding spaces ignored, and clean or convert possibly-null input.
 * All are stateless.
 */
@file:JvmName("StringKt")

package app.ext

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import org.apache.commons.lang3.StringUtils

fun String.replaceSpacesWithUnderscores(): String {
    return this.replace(' ', '_', ignoreCase = false)
}

fun String.wrapBold(): String {
    return "<b>" + this + "</b>"
}

/**
 * Same as [String.wrapBold], for callers that pass the text.
 */
@JvmName("wrapBoldOf")
fun wrapBold(text: String): String = text.wrapBold()

fun String.containsIgnoreAccents(text: String): Boolean {
    return this.stripAccents().contains(text.stripAccents(), ignoreCase = true)
}

fun String?.isNullOrEmpty(): Boolean {
    // The literal text "null" in any case also counts as empty, e.g. "NULL" gives true.
    return TextUtils.isEmpty(this)
            || this.equals("null", ignoreCase = true)
}

/**
 * The exact inverse of isNullOrEmpty above: false for null, "" and "null".
 */
fun String?.isNotEmptyOrNull(): Boolean = !TextUtils.isEmpty(this) && !"null".equals(this, true)

fun String.equalsTrimmed(other: String, ignoreCase: Boolean = false): Boolean {
    return this.trim().equals(other.trim(), ignoreCase)
}

/**
 * Replaces accents and other diacritics from an String returning its stripped version
 */
fun String.stripAccents(): String {
    return StringUtils.stripAccents(this)
}

fun String.toSpanned(): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }
}

/**
 * Same as [String.toSpanned], for callers that pass the text.
 */
@JvmName("toSpannedOf")
fun toSpanned(text: String): Spanned = text.toSpanned()

fun String.wrapColor(color: Int): String {
    // For an opaque color toHexString gives eight digits and substring(2) drops the alpha pair,
    // e.g. 0xFFFF0000 gives "ffff0000" then "ff0000".
    var colorPart = Integer.toHexString(color)
    colorPart = colorPart.substring(2)

    val textPart = this
    return "<font color=#" + colorPart + ">" + textPart + "</font>"
}

fun String.wrapItalic(): String {
    return "<i>" + this + "</i>"
}


fun String?.toFloatOrZero(): Float {
    // Null or unparsable text, e.g. "abc" or "", yields 0.0f.
    return this?.let { it.toFloatOrNull() } ?: 0.0f
}

/**
 * Matches any one of backslash, slash, colon, asterisk, question mark, percent, double quote,
 * angle brackets or pipe; each match is removed below, and null stays null.
 */
private val INVALID_CHARS = "[\\\\/:*?%\"<>|]".toRegex()

fun String?.sanitizeFileName(): String? {
    return this?.replace(INVALID_CHARS, "")
}
