package summary

import app.presenter.BasePresenter

/**
 * Holds the last submitted query and chooses the summary-visibility state; it starts hidden
 * because init loads the initial state.
 */
class SearchSummaryPresenter constructor(private val latitude: Double?, private val longitude: Double?)
    : BasePresenter() {

    private var query: String? = null

    private val view: SearchSummaryView?
        get() = getView() as? SearchSummaryView

    init {
        loadInitialState()
    }

    fun applyQuery() {
        // The query is null until setQuery is called, so an early click passes null.
        view?.setQuery(query)
    }

    fun selectTab(index: Int) {
        setState(SetSummaryVisibilityAction(index))
    }

    fun loadInitialState() {
        setState(HideSummaryAction())
    }

    fun setQuery(query: String?) {
        this.query = query
    }

}
