/*
 * Passes each broadcast on to Mixpanel's GCM receiver after adding an icon-name extra, so the base
 * handling sees it.
 */
package com.welmelio.guudjob.android.service

import android.content.Context
import android.content.Intent

import com.mixpanel.android.mpmetrics.GCMReceiver

class MixpanelGCMReceiver : GCMReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        intent.putExtra("mp_icnm","ic_guudjob_fab")
        super.onReceive(context, intent)
    }
}
