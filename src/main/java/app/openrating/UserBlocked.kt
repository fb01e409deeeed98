/*
 * Error event emitted when the service reports the user as blocked.
 */
package app.openrating

class UserBlocked : ErrorEvent()
