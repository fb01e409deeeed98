/*
 * Base for event loops owned by one thread. Delayed tasks go to DefaultExecutor unless overridden.
 * unparkIfNeeded wakes the owning thread only from other threads.
 */
package coroutines

import coroutines.ScheduledEventLoop.DelayedTask
import java.util.concurrent.locks.LockSupport

internal abstract class EventLoopImplBase : EventLoop() {
    protected abstract val thread: Thread

    protected open fun scheduleResumeAfterDelay(time: Long, task: DelayedTask) {
        DefaultExecutor.enqueue(time, task)
    }

    protected fun unparkIfNeeded() {
        val thread = this.thread
        // A thread calling this on its own loop is already running, so unparking would have no
        // effect.
        if (Thread.currentThread() !== thread) {
            // only unpark if working thread is not current
            TimeSource.markNow()
            LockSupport.unpark(thread)
        }
    }
}
