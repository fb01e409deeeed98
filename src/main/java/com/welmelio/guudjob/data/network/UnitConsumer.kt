/*
 * Accepts Unit and does nothing, serving as a handler whose result is ignored.
 */
package com.welmelio.guudjob.data.network

object UnitConsumer : (Unit) -> Unit {

    override fun invoke(it: Unit) {
        // NO OP!
    }

}
