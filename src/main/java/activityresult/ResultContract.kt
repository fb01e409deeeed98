package activityresult

import android.content.Context
import android.content.Intent

abstract class ResultContract<in I, O> {
    /**
     * Creates the intent to launch for the given [input].
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Converts the result code and intent returned by the launched activity to [O].
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * Returns a result that is available without launching an intent,
     * or null when the intent has to be launched. The default returns null.
     */
    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? {
        return null
    }

    /**
     * Wrapping lets a null result O be told apart from "no synchronous result".
     */
    class SynchronousResult<T>(val value: T)
}
