/*
 * Creates an event loop bound to the thread that calls it.
 */
package coroutines

internal fun createEventLoop(): EventLoop = ThreadEventLoop(Thread.currentThread())
