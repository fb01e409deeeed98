/*
 * Plain enum with three values; code that stores it by ordinal depends on this order.
 */
package app.search

/**
 * What a people search is for: a plain search, or picking a colleague to give feedback to or to
 * recognise. The user detail screen opened from a result starts the matching action.
 */
enum class SearchMode {
    GLOBAL, FEEDBACK, RECOGNITION
}
