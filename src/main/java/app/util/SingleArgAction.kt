package app.util

/**
 * A handler that takes one value and gives a result, as a Kotlin lambda or method reference.
 */
typealias SingleArgAction<A, R> = (A) -> R
