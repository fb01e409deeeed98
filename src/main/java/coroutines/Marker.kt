/*
 * Declares an empty internal marker interface with no members.
 */
package coroutines

internal interface Marker
