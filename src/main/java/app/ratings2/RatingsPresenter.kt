package app.ratings2

import app.network.actions.TimelineLoader
import app.presenter.BasePresenter
import app.presenter.LoadingState
import com.welmelio.guudjob.android.models.GenericRating

/**
 * Keeps a growing list of ratings loaded page by page and publishes it to the view as a
 * RatingsRenderer state. The LoadingState check in both entry points keeps at most one request
 * running. The stored page is the next page to fetch, and null means there are no more pages. For
 * example, loading page 1 with nextPage 2 stores 2, and a later result with nextPage null stops
 * further paging until reload.
 */
abstract class RatingsPresenter : BasePresenter() {

    private val repository by lazy {
        TimelineLoader()
    }
    private val ratings = mutableListOf<GenericRating>()
    private var page: Int? = 1

    protected abstract fun createRequest(
        repository: TimelineLoader,
        newPage: Int
    ): TimelineLoader.TimelineAction

    /**
     * loads more items starting with the stored next page, if there is one
     */
    fun loadNextPage() {
        if (state !is LoadingState) {
            page?.let { pageToLoad ->
                state = LoadingState()

                createRequest(
                    repository = repository,
                    newPage = pageToLoad
                ).setSuccessAction { loadedPage, nextPage->
                    ratings.addAll(loadedPage)
                    // A null nextPage turns loadNextPage into a no-op until reload stores a new
                    // page.
                    page = nextPage

                    // The renderer gets this same mutable list, so it always holds every page
                    // loaded so far.
                    state = RatingsRenderer(
                        ratings = ratings
                    )
                }.setErrorAction { exception ->
                    onFailure(exception)
                }.execute()
            }
        }
    }

    fun onLoadMore() {
        loadNextPage()
    }

    /**
     * loads ratings from first page
     */
    fun reload() {
        // A reload that arrives while any load is running is dropped, not queued.
        if (state !is LoadingState) {
            state = LoadingState()

            createRequest(
                repository = repository,
                newPage = 1
            ).setSuccessAction { loadedPage, nextPage ->
                // remove items
                ratings.clear()

                // add new items
                ratings.addAll(loadedPage)
                page = nextPage

                state = RatingsRenderer(
                    ratings = ratings
                )
            }.setErrorAction { exception ->
                onFailure(exception)
            }.execute()
        }
    }
}
