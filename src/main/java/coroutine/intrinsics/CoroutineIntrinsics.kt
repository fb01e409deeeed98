package coroutine.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Creates a coroutine for this suspending function with [receiver] that reports to [completion],
 * without intercepting it.
 */
internal fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    // Debug probes may wrap completion, so the wrapper must be used from here on.
    val probeCompletion = probeCoroutineCreated(completion)
    // A compiled suspend lambda creates its own state machine directly.
    return if (this is BaseContinuationImpl)
        create(receiver, probeCompletion)
    else {
        val context = probeCompletion.context
        // With an empty context, the restricted continuation skips interception support.
        if (context === EmptyCoroutineContext)
            UnconfinedCreateCoroutine(probeCompletion, this, receiver)
        else
            ContextCreateCoroutine(probeCompletion, context, this, receiver)
    }
}

/**
 * Returns the intercepted continuation when this is a [ContinuationImpl], otherwise this continuation itself.
 */
internal fun <T> Continuation<T>.intercepted(): Continuation<T> =
	(this as? ContinuationImpl)?.intercepted() ?: this
