package app.functional

import tl.a_2

/**
 * Supplies a value through get() as well as through invoke.
 */
interface ValueSupplier<V>: VarargValue<V>, a_2<V> {

    fun get(): V
}
