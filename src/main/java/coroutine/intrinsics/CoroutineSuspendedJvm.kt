/*
 * Exposes the enum constant typed as Any, so it can stand wherever a result can.
 */
package coroutine.intrinsics

internal val COROUTINE_SUSPENDED: Any
    get() = CoroutineSingletons.COROUTINE_SUSPENDED
