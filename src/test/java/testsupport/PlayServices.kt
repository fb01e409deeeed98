/*
 * A Robolectric shadow that replaces GoogleApiAvailability's availability check, so every call
 * reports ConnectionResult.SUCCESS whatever context is passed.
 */
package testsupport

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * A device with Google Play services, for the tests that name this shadow in their
 * `@Config(shadows = ...)`: this host has none, so the availability check that the splash runs
 * first would otherwise always report them missing.
 */
@Implements(value = GoogleApiAvailability::class, isInAndroidSdk = false)
class PlayServicesAvailable {

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}
