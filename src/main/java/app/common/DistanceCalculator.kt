/*
 * Contract for the whole-meter distance from an implementation's reference point to a
 * latitude/longitude pair.
 */
package app.common

interface DistanceCalculator {
    fun distanceMeters(location: Pair<Double, Double>): Int
}
