/*
 * Measures distance from a target fixed at construction; each query wraps the pair in a Location,
 * with first as latitude and second as longitude.
 */
package app.common

import android.location.Location

class LocationDistanceCalculator(latitude: Double, longitude: Double) : DistanceCalculator {
    private val target: Location = createLocation(latitude, longitude)

    private fun createLocation(latitude: Double, longitude: Double): Location {
        return Location("").apply {
            this.latitude = latitude
            this.longitude = longitude
        }
    }

    /**
     * distanceTo yields meters as a float and toInt truncates, so 12.9 m is reported as 12.
     */
    override fun distanceMeters(location: Pair<Double, Double>): Int =
        target.distanceTo(createLocation(location.first, location.second)).toInt()
}
