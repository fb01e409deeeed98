package coroutines

/**
 * completeWithHandler stores this as the state when a cancellation handler is supplied.
 */
public data class CompletedWithCancellation(
    @JvmField public val result: Any?, // The result value
    @JvmField public val onCancellation: (cause: Throwable) -> Unit // A handler for result cancellation
)
