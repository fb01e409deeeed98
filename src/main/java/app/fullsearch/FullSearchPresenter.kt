/*
 * Keeps the query for a location-based search and steps the screen through loading, a location
 * action, and idle.
 */
package app.fullsearch

import app.presenter.BasePresenter
import app.presenter.IdleState
import app.presenter.LoadingState

class FullSearchPresenter(private var query: String?) : BasePresenter() {
    init {
        setState(LoadingState())
    }

    fun getQuery() = query

    fun searchNearLocation(latitude: Double?, longitude: Double?) {
        // The stored query travels with the coordinates, which may be null.
        setState(LocationSearchAction(latitude, longitude, query))
    }

    fun resetSearch() {
        setState(IdleState())
    }
}
