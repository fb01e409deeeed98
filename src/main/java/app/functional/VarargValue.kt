/*
 * VarargFunction subtype for vararg functions that yield a covariant value.
 */
package app.functional

fun interface VarargValue<out V>: VarargFunction<V>
