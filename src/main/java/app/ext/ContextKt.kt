package app.ext

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.util.TypedValue
import androidx.core.content.ContextCompat

fun Context.dpToPx(dp: Float): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics
    ).toInt()
}

/**
 * Same as calling ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
 */
fun Context.hasPermission(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}

fun Context.isLocationEnabled(): Boolean {
    // Returns false when the location service is missing or is not a LocationManager.
    val locationManager = getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false

    // Location counts as enabled if either the network or the GPS provider is on.
    for (provider in listOf("network", "gps")) {
        if (locationManager.isProviderEnabled(provider)) return true
    }

    return false
}

/**
 * Same as [Context.hasPermission], for callers that pass the context.
 */
@JvmName("hasPermissionOf")
fun hasPermission(context: Context, permission: String): Boolean = context.hasPermission(permission)

/**
 * Same as [Context.isLocationEnabled], for callers that pass the context.
 */
@JvmName("isLocationEnabledOn")
fun isLocationEnabled(context: Context): Boolean = context.isLocationEnabled()

/**
 * Opens the url in the app that handles it, usually the browser; false when no app can.
 */
fun Context.openUrl(url: String): Boolean {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return try {
        startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}

@JvmName("openUrlWith")
fun openUrl(context: Context, url: String): Boolean = context.openUrl(url)
