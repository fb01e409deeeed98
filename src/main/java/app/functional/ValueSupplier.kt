/*
 * Zero-argument value supplier callable through get, Function0, or a vararg call.
 */
package app.functional

import kotlin.Function0

interface ValueSupplier<V>: VarargValue<V>, Function0<V> {

    fun get(): V
}
