/*
 * Polls for an application-not-responding state of this app and saves a report when one is found.
 * scheduleDetection runs one task every 500 ms on a single background thread, and each run fetches
 * the ActivityManager and passes it to detectAnr. detectAnr looks only at processes with this
 * app's uid that are not responding. It takes the main thread's stack trace and saves a report
 * only if that thread is blocked and the trace differs from the last one reported. All three entry
 * points return early once CrashShieldHandler marks them crashed, and they catch failures instead
 * of throwing them.
 */
package gardaza

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import com.facebook.FacebookSdk
import g5.AnrFiles
import g5.AnrReport
import util.crashshield.CrashShieldHandler
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object AnrDetector {

    private val uid: Int = Process.myUid()
    private val executor = Executors.newSingleThreadScheduledExecutor()

    private object AnrDetectorTask : Runnable {
        override fun run() {
            if (CrashShieldHandler.isCrashed(this)) {
                return
            }
            // Exception subclasses are swallowed silently; only Errors and other non-Exception
            // Throwables reach CrashShieldHandler.
            try {
                val activityManager = FacebookSdk.getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                detectAnr(activityManager)
            } catch (ignored: Exception) {
                // ignore
            } catch (e: Throwable) {
                CrashShieldHandler.report(e, this)
            }
        }
    }

    /**
     * Holds the last saved trace, so a hang that lasts across several polls yields one report
     * instead of one per poll.
     */
    private var lastReported = ""
    private val checkTask: Runnable = AnrDetectorTask

    @JvmStatic
    fun detectAnr(activityManager: ActivityManager?) {
        if (CrashShieldHandler.isCrashed(AnrDetector::class.java)) {
            return
        }
        try {
            if (activityManager == null) {
                return
            }
            val processes = activityManager.processesInErrorState ?: return
            for (process in processes) {
                if (process.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING ||
                    process.uid != uid) {
                    continue
                }
                val thread = Looper.getMainLooper().thread
                val stackTrace = AnrFiles.stackTraceOf(thread)
                // Example: if the main thread stays stuck at the same frame for two seconds, four
                // polls see the same trace and only the first saves a report.
                if (stackTrace != lastReported && AnrFiles.isBlocked(thread)) {
                    lastReported = stackTrace
                    val report = AnrReport.Factory.create(process.shortMsg, stackTrace)
                    report.save()
                }
            }
        } catch (e: Throwable) {
            CrashShieldHandler.report(e, AnrDetector::class.java)
        }
    }

    @JvmStatic
    fun scheduleDetection() {
        if (CrashShieldHandler.isCrashed(AnrDetector::class.java)) {
            return
        }
        try {
            // The initial delay is 0, so the first check runs at once; each call schedules another
            // repeating copy of the task, which start's flag prevents.
            executor.scheduleAtFixedRate(checkTask, 0, 500, TimeUnit.MILLISECONDS)
        } catch (e: Throwable) {
            CrashShieldHandler.report(e, AnrDetector::class.java)
        }
    }
}
