package app.ext

import androidx.annotation.ColorRes
import app.common.KeyboardUtils

/**
 * This colour resource id resolved to its colour, as [KeyboardUtils.getColor] does.
 */
fun @receiver:ColorRes Int.getColor(): Int = KeyboardUtils.getColor(this)
