/*
 * Coroutine whose job exceptions are routed to handleCoroutineException with its context.
 */
package coroutines

import kotlin.coroutines.CoroutineContext

/**
 * Coroutine that passes its job exceptions to [handleCoroutineException].
 */
internal open class ExceptionHandlerContinuation(
    context: CoroutineContext,
    active: Boolean
) : AbstractCoroutine<Unit>(context, true, active) {
    override fun handleJobException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        // Returning true reports the exception as handled.
        return true
    }
}
