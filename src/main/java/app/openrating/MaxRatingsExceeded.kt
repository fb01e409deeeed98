/*
 * Error event emitted when the user has exceeded the allowed number of ratings.
 */
package app.openrating

class MaxRatingsExceeded : ErrorEvent()
