/*
 * Starts ANR handling once per process. start uploads pending reports when FacebookSdk.j() is
 * true, then schedules AnrDetector. sendReports loads every saved report file, keeps the unsent
 * ones, sorts them by their natural order and uploads up to five as a JSON array named
 * "anr_reports". Reports are marked sent only in the upload callback, when response.b() is null
 * and the response JSON has success set to true; otherwise they remain unsent for a later call.
 */
package gardaza

import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import e5.FeatureSettings
import g5.AnrFiles
import g5.AnrReport
import org.json.JSONArray
import org.json.JSONException
import util.crashshield.CrashShieldHandler
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

object AnrReportUploader {

    private object ReportComparator : Comparator<AnrReport> {
        override fun compare(o1: AnrReport, o2: AnrReport): Int {
            return o1.compareTo(o2)
        }
    }

    private val started = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun start() {
        if (CrashShieldHandler.isCrashed(AnrReportUploader::class.java)) {
            return
        }
        try {
            // getAndSet makes every call after the first return here, so reports are sent and
            // detection is scheduled at most once.
            if (started.getAndSet(true)) {
                return
            }
            if (FacebookSdk.j()) {
                sendReports()
            }
            AnrDetector.scheduleDetection()
        } catch (e: Throwable) {
            CrashShieldHandler.report(e, AnrReportUploader::class.java)
        }
    }

    @JvmStatic
    fun sendReports() {
        if (CrashShieldHandler.isCrashed(AnrReportUploader::class.java)) {
            return
        }
        try {
            if (FeatureSettings.isDisabled()) {
                return
            }
            val files = AnrFiles.reportFiles()
            val reports = files.map { AnrReport.Factory.fromFile(it) }
            val validReports = reports.filter { it.isUnsent }
            val sorted = validReports.sortedWith(ReportComparator)
            // Upload at most the first five reports
            val array = JSONArray()
            // Example: seven unsent reports give an array holding the first five after sorting;
            // the other two wait for a later upload.
            for (index in 0 until min(sorted.size, 5)) {
                array.put(sorted[index])
            }

            AnrFiles.uploadReports("anr_reports", array, GraphRequest.Callback { response ->
                try {
                    if (response.b() == null) {
                        val jsonObject = response.jsonObject
                        if (jsonObject != null && jsonObject.getBoolean("success")) {
                            // Takes the same first five again, so exactly the uploaded reports are
                            // marked; a JSONException from getBoolean leaves all of them unsent.
                            for (report in sorted.take(min(sorted.size, 5))) {
                                report.markSent()
                            }
                        }
                    }
                } catch (ignored: JSONException) {

                }
            })
        } catch (e: Throwable) {
            CrashShieldHandler.report(e, AnrReportUploader::class.java)
        }
    }



}
