/*
 * Carries the current job, company and optional description for profile editing, plus one flag per
 * action saying whether the user may take it.
 */
package app.response

import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.Job

data class GetEditProfileConfigurationResponse(
    val job: Job,
    val company: Company,
    val description: String?,
    val canChangeJob: Boolean,
    val canChangeCompany: Boolean,
    val canChangeDescription: Boolean,
    val canLeaveCompany: Boolean,
    val canDeleteProfile: Boolean,
)
