/*
 * Error event emitted when the service reports the user as banned.
 */
package app.openrating

class UserBanned : ErrorEvent()
