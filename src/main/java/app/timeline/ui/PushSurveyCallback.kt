/*
 * Callback with one method, receiving a PushSurvey from whoever triggers it.
 */
package app.timeline.ui

import com.welmelio.guudjob.android.models.PushSurvey

interface PushSurveyCallback {
    fun onPushSurvey(pushSurvey: PushSurvey)
}
