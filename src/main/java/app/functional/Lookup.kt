package app.functional

import tl.l_2

/**
 * Key lookup whose mutable view returns an untyped result.
 */
interface Lookup<T, V>: VarargValue<V>, l_2<T, V> {

    fun get(key: T): V

    fun asMutable(): Mutable<T, V>

    interface Mutable<T, V>: ResultFunction<Any?>, l_2<T, V>
}
