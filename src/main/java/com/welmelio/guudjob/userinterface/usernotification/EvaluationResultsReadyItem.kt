/*
 * Shows an evaluation-results-ready notification. A tap opens its external link, and the title is
 * the survey name, with a fixed resource used when it is missing.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.EvaluationResultsReadyNotification
import notificationlistener.NotificationActionListener

class EvaluationResultsReadyItem(notification: EvaluationResultsReadyNotification) : UserNotificationItem(notification) {
    override fun setActionListener(listener: NotificationActionListener) {
        listener.onExternalLinkClicked((notification as EvaluationResultsReadyNotification).externalLink)
    }

    override fun getDescription(context: Context): String {
        // The title uses this same resource as its fallback. So when surveyName is null, the title
        // and the description show identical text.
        return context.getString(R.string.notification_title_evaluation_results_ready)
    }

    override fun getTitle(context: Context): String {
        return (notification as EvaluationResultsReadyNotification).surveyName ?: context.getString(R.string.notification_title_evaluation_results_ready)
    }
}
