/*
 * Calls the summary presenter makes on the search summary screen.
 */
package summary

interface SearchSummaryView {

    fun setSummaryVisible(visible: Boolean)

    fun setQuery(query: String?)

}
