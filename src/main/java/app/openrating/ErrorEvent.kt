/*
 * Sealed base for the one-off failure events the rating view model publishes.
 */
package app.openrating

sealed class ErrorEvent
