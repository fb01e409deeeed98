package com.welmelio.guudjob.data.network

/**
 * Function from Unit to Unit with no effect when invoked.
 */
internal object UnitSinkFunction : (Unit) -> Unit {

    override fun invoke(it: Unit) = Unit
}
