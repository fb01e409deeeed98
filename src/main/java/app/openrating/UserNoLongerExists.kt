/*
 * Error event emitted when the rating's user no longer exists.
 */
package app.openrating

class UserNoLongerExists : ErrorEvent()
