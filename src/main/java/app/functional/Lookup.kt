/*
 * Key-to-value lookup callable through get, Function1 or varargs, with a separate Mutable form.
 */
package app.functional

import kotlin.Function1

interface Lookup<T, V>: VarargValue<V>, Function1<T, V> {

    fun get(key: T): V

    fun asMutable(): Mutable<T, V>

    interface Mutable<T, V>: ResultFunction<Any?>, Function1<T, Any?>
}
