/*
 * createIntent is the one builder. Both startActivity variants and both startActivityForResult
 * variants go through it, and the array overloads only spread their array into the vararg ones.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Builds and starts intents for an activity class from key-to-value pairs, each value put as the
 * extra of its type.
 */
object IntentHelper {

    /**
     * A null value adds no extra, so the screen reads its default. Values of other types throw
     * IllegalArgumentException.
     */
    @JvmStatic
    fun createIntent(context: Context, activityClass: Class<*>, vararg extras: Pair<String, Any?>): Intent {
        val intent = Intent(context, activityClass)
        for ((key, value) in extras) {
            // Order matters: Bundle is Parcelable and String is Serializable, so the narrower
            // branches come first. A Short or Char falls through to Serializable and must be read
            // back with getSerializableExtra. A repeated key keeps its last value.
            when (value) {
                null -> Unit
                is String -> intent.putExtra(key, value)
                is Int -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Bundle -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("extra $key of unsupported type ${value.javaClass.name}")
            }
        }
        return intent
    }

    /**
     * A context that is not an activity starts the screen in a new task.
     */
    @JvmStatic
    fun startActivity(context: Context, activityClass: Class<*>, vararg extras: Pair<String, Any?>) {
        val intent = createIntent(context, activityClass, *extras)
        // Starting from a context that is not an activity needs NEW_TASK, or startActivity throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * On the JVM the vararg overload also takes an array, so this overload gets its own name for
     * Java callers.
     */
    @JvmStatic
    @JvmName("startActivityWithExtras")
    fun startActivity(context: Context, activityClass: Class<*>, extras: Array<out Pair<String, Any?>>) {
        startActivity(context, activityClass, *extras)
    }

    @JvmStatic
    fun startActivityForResult(activity: Activity, activityClass: Class<*>, requestCode: Int, vararg extras: Pair<String, Any?>) {
        // The activity is the starting context, so no NEW_TASK flag is added.
        activity.startActivityForResult(createIntent(activity, activityClass, *extras), requestCode)
    }

    @JvmStatic
    @JvmName("startActivityForResultWithExtras")
    fun startActivityForResult(activity: Activity, activityClass: Class<*>, requestCode: Int, extras: Array<out Pair<String, Any?>>) {
        startActivityForResult(activity, activityClass, requestCode, *extras)
    }
}
