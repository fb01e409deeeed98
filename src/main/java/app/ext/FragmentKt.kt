/*
 * Lets fragments show dialogs, toasts, snackbars and vibration, open links, share text and check
 * permissions without unwrapping their activity or context first. Each helper looks up the
 * activity, context or view at call time and, when it is missing, returns null or false or just
 * does nothing. The top-level hasPermission and isLocationEnabled take the fragment as an
 * argument, and @JvmName stops them clashing with the extensions, which compile to the same static
 * signature.
 */
@file:JvmName("FragmentExtensionsKt")

package app.ext

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.common.ProgressHelper
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert
import org.jetbrains.anko.browse
import org.jetbrains.anko.share

fun Fragment.showAlertDialog(message: CharSequence,
                             title: CharSequence? = null,
                             positiveButtonlistener: (AlertBuilder<DialogInterface>.() -> Unit)? = null): AlertBuilder<AlertDialog>? {

    // The alert is only built, not shown, so the caller must call show() on the result;
    // positiveButtonlistener is Anko's builder init block and may add any buttons.
    return (activity ?: return null).alert(message, title, positiveButtonlistener)
}

/**
 * @return null if the fragment isn't attached to an activity
 */
fun Fragment.openUrl(url: String, forceNameChecking: Boolean = false): Boolean? {
    return (activity ?: return null).browse(url, forceNameChecking)
}

fun Fragment.findFragmentByTag(tag: String): Fragment? {
    return childFragmentManager.findFragmentByTag(tag)
}

/**
 * Same as [Context.hasPermission] on this fragment's context, false if it has none
 */
fun Fragment.hasPermission(permission: String): Boolean {
    return context?.hasPermission(permission) == true
}

fun Fragment.isLocationEnabled(): Boolean {
    // A detached fragment has no context, so comparing with true turns that null into false.
    return context?.isLocationEnabled() == true
}

fun Fragment.showToast(@StringRes textResId: Int): Toast? {
    // Uses the activity rather than the context; when detached nothing is shown and the result is
    // null.
    return activity?.let { Toast.makeText(it, textResId, Toast.LENGTH_LONG).apply { show() } }
}

fun Fragment.shareText(text: String, subject: String = ""): Boolean? {
    // Null when detached; otherwise Anko's share result, false when starting the share fails.
    return (context ?: return null).share(text, subject)
}

/**
 * Needs the fragment's view, so before it is created or after it is destroyed nothing is shown and
 * the result is null.
 */
fun Fragment.showSnackbar(message: String) = view?.let { ProgressHelper.showSnackbar(it, message) }

fun Fragment.vibrate(milliseconds: Long, amplitude: Int = VibrationEffect.DEFAULT_AMPLITUDE) {
    (activity?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.let { vibrator ->
        if (vibrator.hasVibrator()) {
            // From API 26 a one-shot effect carries the amplitude; older devices take only the
            // duration and ignore amplitude.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, amplitude))
            } else {
                vibrator.vibrate(milliseconds)
            }
        }
    }
}

/**
 * Same as [Fragment.hasPermission], for callers that pass the fragment.
 */
@JvmName("hasPermissionOf")
fun hasPermission(fragment: Fragment, permission: String): Boolean = fragment.hasPermission(permission)

/**
 * Same as [Fragment.isLocationEnabled], for callers that pass the fragment.
 */
@JvmName("isLocationEnabledOn")
fun isLocationEnabled(fragment: Fragment): Boolean = fragment.isLocationEnabled()
