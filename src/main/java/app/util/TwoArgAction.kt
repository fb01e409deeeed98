package app.util

/**
 * A handler that takes two values and gives a result, as a Kotlin lambda or method reference.
 */
typealias TwoArgAction<A, B, R> = (A, B) -> R
