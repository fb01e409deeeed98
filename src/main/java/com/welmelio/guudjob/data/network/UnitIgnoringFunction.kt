package com.welmelio.guudjob.data.network

/**
 * Takes Unit and returns Unit, doing nothing else.
 */
internal object UnitIgnoringFunction : (Unit) -> Unit {

    override fun invoke(it: Unit) = Unit
}
