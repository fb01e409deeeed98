/*
 * Gives activities short extension calls that hand straight off to KeyboardUtils,
 * ActivityNavigator and IntentHelper, holding no state of their own. The extension and top-level
 * startActivity would compile to the same static JVM signature, so @JvmName keeps them apart for
 * Java callers.
 */
package app.ext

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.common.ActivityNavigator
import app.common.KeyboardUtils
import app.intent.IntentHelper

/**
 * Its whole work is KeyboardUtils.setUp on this activity; nothing else is set here.
 */
fun AppCompatActivity.applyEdgeToEdge() {
    KeyboardUtils.setUp(this)
}

fun Activity.hideKeyboard() {
    KeyboardUtils.hideKeyboard(this)
}

/**
 * Leaves this screen for the sign-in, as [ActivityNavigator.navigateToLogin] does.
 */
fun Activity.redirectToLogin() {
    ActivityNavigator.navigateToLogin(this)
}

/**
 * Opens [activityClass] with the extras, as [IntentHelper.startActivity] does.
 */
fun Activity.startActivity(activityClass: Class<out Activity>, vararg extras: Pair<String, Any?>) {
    IntentHelper.startActivity(this, activityClass, *extras)
}

@JvmName("startActivityWithExtras")
fun startActivity(activity: Activity, activityClass: Class<out Activity>, vararg extras: Pair<String, Any?>) {
    IntentHelper.startActivity(activity, activityClass, *extras)
}
