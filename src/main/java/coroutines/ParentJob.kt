package coroutines

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

/**
 * A [Job] that provides the cancellation cause for its child jobs.
 */
public interface ParentJob : Job {
    /**
     * The returned exception is what child jobs see as their cancellation cause.
     */
    fun getChildJobCancellationCause(): CancellationException
}
