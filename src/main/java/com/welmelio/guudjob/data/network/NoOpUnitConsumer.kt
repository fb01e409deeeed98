package com.welmelio.guudjob.data.network

/**
 * Function from Unit to Unit that does nothing when invoked.
 */
internal object NoOpUnitConsumer : (Unit) -> Unit {

    override fun invoke(it: Unit) {}
}
