package app.functional

import kotlin.Function

/**
 * Vararg function that also satisfies the Function contract.
 */
interface ResultFunction<R>: VarargFunction<R>, Function<R>
