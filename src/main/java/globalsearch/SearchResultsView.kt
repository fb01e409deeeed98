/*
 * Lets a presenter state pass a list of results to the screen.
 */
package globalsearch

interface SearchResultsView<T> {

    fun showResults(input: List<T>?)
}
