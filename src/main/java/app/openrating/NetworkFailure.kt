/*
 * Error event emitted when the rating request fails on the network.
 */
package app.openrating

class NetworkFailure : ErrorEvent()
