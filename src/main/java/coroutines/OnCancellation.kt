package coroutines

import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * 协程取消监听
 * @see LockFreeLinkedListNode
 * */
abstract class OnCancellation : LockFreeLinkedListNode(), (Throwable) -> Unit {
    /**
     * cause 取消的原因
     * */
    abstract override fun invoke(cause: Throwable)
}
