/*
 * Acts as the list item that prompts the user to restore location access. When bound, it opens the
 * system screen that matches the first unmet requirement.
 */
package rating

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import app.ext.hasPermission
import app.ext.isLocationEnabled

class LocationSettingsItem() : RatingListItem() {

    override val viewType: Int = 3

    override fun bind(fragment: Fragment) {
        // Location services are checked first, so with them off the user goes to location settings
        // even if the permission is also missing. With both in place, bind does nothing.
        if (!isLocationEnabled(fragment)) {
            openLocationSettings(fragment)
        } else if (!hasPermission(
                fragment,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            openAppSettings(fragment)
        }
    }

    private fun openAppSettings(fragment: Fragment) {
        // A fragment with no attached context gives no package name for the settings URI, so
        // nothing opens.
        val context = fragment.context ?: return

        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.packageName, null)
        )
        fragment.startActivity(intent)
    }

    private fun openLocationSettings(fragment: Fragment) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // The screen is started for a result, so the fragment receives request code 36 when the
        // user returns.
        fragment.startActivityForResult(intent, 36)
    }
}
