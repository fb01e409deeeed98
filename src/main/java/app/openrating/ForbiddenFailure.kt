/*
 * Error event emitted when the service rejects the rating as forbidden.
 */
package app.openrating

class ForbiddenFailure : ErrorEvent()
