/*
 * Runs searches through a QueryFactory and publishes the outcome as presenter state: LoadingState
 * while a request runs, then ResultsState on success or whatever onFailure sets on error. The
 * current query is kept between calls, so reload repeats it and search can replace it without
 * loading.
 */
package globalsearch

import app.presenter.BasePresenter
import app.presenter.LoadingState
import app.query.QueryFactory

open class SearchPresenter<T>(private val repository: QueryFactory<T>, private val latitude: Double?, private val longitude: Double?,
                              private val limited: Boolean, private var query: String?) : BasePresenter() {

    // Starts a request unless one is already loading
    private fun loadIfEmpty(query: String?) {
        if (state !is LoadingState) {
            fetchResults(query, latitude, longitude)
        }
    }

    protected open fun fetchResults(query: String?, latitude: Double?, longitude: Double?) {
        state = LoadingState()
        val request = repository.create(query, latitude, longitude).setSuccessAction(
        ) { publishResults(it) }.setErrorAction { onFailure(it) }
        if (limited) {
            request.cancel()
        }
        request.execute()
    }

    protected open fun publishResults(results: List<T>) {
        state = ResultsState(results)
    }

    fun reload() {
        loadIfEmpty(query)
    }

    /**
     * With loadNow false the query is only saved for the next reload.
     */
    fun search(query: String?, loadNow: Boolean) {
        this.query = query
        if (loadNow) {
            loadIfEmpty(query)
        }
    }

}
