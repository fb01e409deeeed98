/*
 * Two states that data sources publish and the adapter reads to decide whether all pages have been
 * loaded.
 */
package app.profile2

enum class PagingState {
    MORE_PAGES,
    NO_MORE_PAGES
}
