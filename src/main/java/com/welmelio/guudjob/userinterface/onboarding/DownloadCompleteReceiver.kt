/*
 * Shows a toast when a system download finishes, but only if the finished download's id equals the
 * one most recently enqueued by the owning TrainingActivity.
 */
package com.welmelio.guudjob.userinterface.onboarding

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.guudjob.qpeople.R

class DownloadCompleteReceiver(private val activity: TrainingActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without the id extra yields -1, which is then compared like any other id.
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)

        val downloadId = TrainingActivity.Launcher.getDownloadId(activity)

        if (downloadId != null && downloadId == id) {
            Toast.makeText(activity, R.string.training_document_downloaded, Toast.LENGTH_LONG).show()
        }
    }
}
