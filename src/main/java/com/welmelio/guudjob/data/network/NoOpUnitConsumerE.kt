/*
 * Stateless Function1 over Unit whose invoke ignores its argument and does nothing.
 */
package com.welmelio.guudjob.data.network

internal object NoOpUnitConsumerE : Function1<Unit,Unit>{
    override fun invoke(p1: Unit) {}
}
