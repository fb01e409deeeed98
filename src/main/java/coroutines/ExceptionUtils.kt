/*
 * Builds a CancellationException with the given message and cause.
 */
package coroutines

import java.util.concurrent.CancellationException

/**
 * 创建带原因的取消异常
 * */
internal fun cancellationException(msg: String, cause: Throwable): CancellationException {
    val exception = CancellationException(msg)
    exception.initCause(cause)
    return exception
}
