/*
 * Declares a singleton object with an empty body.
 */
package app.support.collections

object Reflection {
}
