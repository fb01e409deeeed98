/*
 * Uses the same two-step label machine as ContextCreateCoroutine, but on a restricted continuation
 * without its own context. createCoroutineUnintercepted picks it when the completion's context is
 * EmptyCoroutineContext. The label is set before the lambda runs, so the lambda's completion
 * resumes into step two.
 */
package coroutine.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

@Suppress("UNCHECKED_CAST")
internal class UnconfinedCreateCoroutine<R, T>(
    completion: Continuation<T>,
    private val block: suspend R.() -> T,
    private val receiver: R
) : RestrictedContinuationImpl(completion as Continuation<Any?>){
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? = when (label) {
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
