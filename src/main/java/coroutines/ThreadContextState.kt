package coroutines

import kotlin.coroutines.CoroutineContext

/**
 * The state returned by each update call must go to the matching restore call.
 */
public interface ThreadContextState<S> : CoroutineContext.Element {

    /**
     * Returns the state to be passed to [restoreThreadContext].
     **/
    fun updateThreadContext(context: CoroutineContext): S
    /**
     * Restores the state returned by [updateThreadContext].
     **/
    fun restoreThreadContext(context: CoroutineContext, oldState: S)
}
