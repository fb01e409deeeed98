/*
 * Callback that starts a search near optional coordinates with an optional query.
 */
package app.fullsearch

interface SearchLocationListener {
    fun onSearchLocation(latitude: Double?, longitude: Double?, query: String?)
}
