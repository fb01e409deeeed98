package app.common

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

object Logger {
    private val tag = Logger::class.java.simpleName

    /**
     * The object itself, for callers that write Logger.instance.logError (Java reads it as a
     * static field).
     */
    @JvmField
    val instance: Logger = this

    /**
     * Writes the stack trace to the local log, which is currently a no-op, then sends the error to
     * Crashlytics.
     */
    fun logError(tag: String, error: Throwable) {
        val errorMessage = Log.getStackTraceString(error)

        logMessage(tag, errorMessage)
        reportToCrashlytics(tag, error)
    }

    private fun logMessage(tag: String, message: String) {
        // Local logging is disabled.
    }

    /**
     * A Crashlytics failure is swallowed here so that logging can never throw to the caller.
     */
    private fun reportToCrashlytics(tag: String, error: Throwable) {
        try {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.log(tag)
            // Wrapping the error puts the tag in the reported exception message.
            crashlytics.recordException(Exception(tag, error))
        } catch (e: Exception) {
            e.message?.let { logMessage(this.tag, it) }
        }
    }
}
