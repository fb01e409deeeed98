/*
 * Declares a singleton object with no members or state.
 */
package app.support.collections

object Holder
