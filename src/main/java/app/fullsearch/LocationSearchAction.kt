/*
 * Carries coordinates and query to a view that must implement SearchLocationListener; any other
 * view fails the cast.
 */
package app.fullsearch

import app.presenter.ScreenView
import app.presenter.ViewState

class LocationSearchAction(
    private val latitude: Double?,
    private val longitude: Double?,
    private val query: String?
) : ViewState() {
    override fun apply(view: ScreenView) {
        super.apply(view)

        (view as SearchLocationListener).onSearchLocation(latitude, longitude, query)
    }
}
