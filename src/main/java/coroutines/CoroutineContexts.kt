/*
 * Combines coroutine contexts so that CopyableThreadContextElement entries are copied or merged
 * instead of simply overwritten. newCoroutineContext combines a scope's context with an added one,
 * copying unmatched copyable elements, and adds Dispatchers.Default when no interceptor is
 * present. foldCopies combines without copying the original's unmatched elements.
 * findUndispatchedCompletion and updateUndispatched walk caller frames to save thread context in
 * the nearest UndispatchedCoroutine.
 */
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * When fromThread is true, copyable elements of this context that have no counterpart get
 * copyForChild; when false they are kept as they are.
 */
private fun CoroutineContext.combineContexts(
    addedContext: CoroutineContext,
    fromThread: Boolean
): CoroutineContext {
    val hasElementsLeft = hasCopyableElements()
    val hasElementsRight = addedContext.hasCopyableElements()
    // Without copyable elements on either side this is plain context addition, where elements of
    // addedContext replace those with the same key.
    if (!hasElementsLeft && !hasElementsRight) {
        return this + addedContext
    }
    var leftoverContext = addedContext
    // Copyable elements of this context are merged with their counterparts from the added context
    val folded = fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
        if (element !is CopyableThreadContextElement<*>) return@fold result + element
        val newElement = leftoverContext[element.key]
        if (newElement == null) {
            return@fold result + (if (fromThread) element.copyForChild() else element)
        }
        // A matched key is removed from the leftovers so the added element is not appended a
        // second time at the end.
        leftoverContext = leftoverContext.minusKey(element.key)
        result + element.mergeForChild(newElement)
    }
    if (hasElementsRight) {
        // Copyable elements left in the added context are copied as well
        leftoverContext = leftoverContext.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
            if (element is CopyableThreadContextElement<*>) result + element.copyForChild() else result + element
        }
    }
    // Leftovers come last, so added non-copyable elements still override same-key elements from
    // this context.
    return folded + leftoverContext
}

private fun CoroutineContext.hasCopyableElements(): Boolean {
    // The fold visits every element and does not stop at the first match.
    return fold(false) { v, e -> v || e is CopyableThreadContextElement<*> }
}

public fun newCoroutineContext(coroutineScope: CoroutineScope, context: CoroutineContext): CoroutineContext {
    // interceptor对象,不存在的话会加入default进行处理
    val combined = coroutineScope.coroutineContext.combineContexts(context, true)
    // Dispatchers.Default alone is already an interceptor, so it is not added twice; any other
    // context without an interceptor gets Default.
    return if (combined !== Dispatchers.Default && combined[ContinuationInterceptor] == null) {
        combined + Dispatchers.Default
    } else {
        combined
    }
}

public fun foldCopies(originalContext: CoroutineContext, appendContext: CoroutineContext): CoroutineContext {
    if (!appendContext.hasCopyableElements()) {
        return originalContext + appendContext
    }
    return originalContext.combineContexts(appendContext, false)
}

/**
 * 向上找UndispatchedCoroutine
 * */
internal tailrec fun findUndispatchedCompletion(continuation: CoroutineStackFrame): UndispatchedCoroutine<*>? {
    // A dispatched coroutine ends the search, so only undispatched completions in the same call
    // chain are found.
    if (continuation is DispatchedCoroutine<*>) return null
    val completion = continuation.callerFrame ?: return null
    if (completion is UndispatchedCoroutine<*>) return completion
    return findUndispatchedCompletion(completion)
}

/**
 * Saves the thread context in the undispatched coroutine above [continuation], if there is one.
 */
internal fun updateUndispatched(
    continuation: Continuation<*>,
    context: CoroutineContext,
    oldValue: Any?
): UndispatchedCoroutine<*>? {
    // we only care about stack frame context here
    if (continuation !is CoroutineStackFrame) return null
    // only a context holding [CoroutineId] can have an undispatched coroutine
    if (context[CoroutineId] == null) return null
    // The found coroutine keeps the context and the old thread-local value so they can be restored
    // later.
    val undispatched = findUndispatchedCompletion(continuation)
    undispatched?.saveThreadContext(context, oldValue)
    return undispatched
}

/**
 * Returns null for every context.
 */
public fun debugName(context: CoroutineContext): String? = null
