/*
 * Turns each location posted to location into a fresh search configuration request, exposed
 * through results. switchMap stops following the previous request's LiveData when a new location
 * arrives, so results reflects only the latest request. Nothing is requested until a location is
 * set and results has an active observer.
 */
package app.globalsearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.usecase.SearchConfigUseCase
import app.usecase.UiState

class LocationSearchViewModel : ViewModel() {

    private val repository by lazy { SearchConfigUseCase() }

    private val locationLiveData: MutableLiveData<Pair<Double, Double>> = MutableLiveData()
    private val resultsLiveData: LiveData<UiState> = Transformations.switchMap(locationLiveData) { location: Pair<Double, Double>? -> searchByLocation(location) }

    val location: MutableLiveData<Pair<Double, Double>> get() = locationLiveData
    val results: LiveData<UiState> get() = resultsLiveData

    // A new location only triggers a reload; the configuration request itself does not use it.
    private fun searchByLocation(location: Pair<Double, Double>?): LiveData<UiState> {
        return repository.getSearchConfiguration()
    }

}
