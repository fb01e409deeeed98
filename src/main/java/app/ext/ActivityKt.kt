package app.ext

import androidx.appcompat.app.AppCompatActivity
import app.common.KeyboardUtils

/**
 * Keyboard handling is set up with this activity passed in, so call it once the activity exists.
 */
fun AppCompatActivity.applyEdgeToEdge() {
    KeyboardUtils.setUp(this)
}
