/*
 * One open rating ready for display; only the rater picture may be null.
 */
package app.openrating2

data class OpenRatingItem(val id: String, val raterName: String, val raterPicture: String?, val ratedName: String, val comment: String, val value: Double)
