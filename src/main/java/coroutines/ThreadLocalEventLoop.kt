/*
 * Keeps one event loop per thread in a ThreadLocal.
 */
package coroutines

internal object ThreadLocalEventLoop {
    private val threadLocal = ThreadLocal<EventLoop?>()
    internal fun currentOrNull(): EventLoop? = threadLocal.get()

    /**
     * Creates and stores a loop on first use; currentOrNull never creates one.
     */
    internal fun current(): EventLoop =
        threadLocal.get() ?: createEventLoop().also { threadLocal.set(it) }

    internal fun resetEventLoop() {
        threadLocal.set(null)
    }

    internal fun setEventLoop(eventLoop: EventLoop) {
        threadLocal.set(eventLoop)
    }
}
