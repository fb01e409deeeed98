/*
 * Error event emitted when the rating service reports an authentication failure.
 */
package app.openrating

class AuthenticationFailed : ErrorEvent()
