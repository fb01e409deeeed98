/*
 * Error event for failures that match no other callback.
 */
package app.openrating

class UnknownFailure : ErrorEvent()
