package app.ext

import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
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
