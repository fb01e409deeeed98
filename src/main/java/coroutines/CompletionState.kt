package coroutines

import kotlin.coroutines.Continuation

/**
 * Turns a stored [state] back into a [Result].
 */
internal fun <T> unwrapCompletion(
    state: Any?,
    handler: Continuation<T>
): Result<T> {
    // A SurveyBlockArgs state means failure; any other state is cast to T unchecked.
    return if (state is SurveyBlockArgs) {
        Result.failure(state.cause)
    } else {
        Result.success(state as T)
    }
}

/**
 * Turns a [Result] into a stored state.
 */
internal fun <T> recoverCompletion(
    state: Result<T>,
    handler: CancellableContinuation<*>
): Any? {
    // Wrapping a failure keeps it distinct from a success value; the handler argument is ignored.
    return state.exceptionOrNull()?.let {
        SurveyBlockArgs(it)
    } ?: state.getOrNull()
}

/**
 * Turns a [Result] into a stored state, attaching [onCancellation] to a successful value.
 */
internal fun <T> completeWithHandler(
    state: Result<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
): Any? {
    return state.exceptionOrNull()?.let {
        SurveyBlockArgs(it)
    }
        ?: if (onCancellation != null) {
            CompletedWithCancellation(state.getOrNull(), onCancellation)
        } else {
            state.getOrNull()
        }
}
