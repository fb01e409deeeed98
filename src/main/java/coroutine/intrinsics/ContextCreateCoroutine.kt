/*
 * Runs a suspending receiver lambda as a continuation that carries a non-empty context, stepping
 * through label. The first resume starts the lambda with this object as its continuation. The
 * second resume hands back its outcome, and any later resume fails.
 */
package coroutine.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("UNCHECKED_CAST")
internal class ContextCreateCoroutine<R, T>(
    completion: Continuation<T>,
    context: CoroutineContext,
    private val block: suspend R.() -> T,
    private val receiver: R
) : ContinuationImpl(completion as Continuation<Any?>, context) {
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? = when (label) {
        // The Function2 cast relies on a JVM suspend lambda taking its continuation as an extra
        // last parameter.
        0 -> {
            label = 1
            result.getOrThrow() // Rethrow exception if trouble
            // invokes the suspending block with this continuation
            (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
        }
        1 -> {
            label = 2
            result.getOrThrow() // Rethrow exception if trouble
        }
        else -> error("This coroutine had already completed")
    }
}
