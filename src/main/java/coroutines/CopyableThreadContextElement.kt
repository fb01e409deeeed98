package coroutines

import kotlin.coroutines.CoroutineContext

/**
 * A [ThreadContextState] that is copied or merged when contexts are combined for a new coroutine.
 */
public interface CopyableThreadContextElement<S> : ThreadContextState<S> {
    /**
     * Returns the copy of this element used by a new coroutine.
     */
    public fun copyForChild(): CopyableThreadContextElement<S>
    /**
     * Merges this element with [overwritingElement] taken from the added context.
     */
    public fun mergeForChild(overwritingElement: CoroutineContext.Element): CoroutineContext
}
