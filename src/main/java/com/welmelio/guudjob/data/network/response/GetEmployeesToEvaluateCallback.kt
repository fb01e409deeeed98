/*
 * Passes back a paginated set of profiles on success, or an error that carries no details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.ProfilesPaginated

interface GetEmployeesToEvaluateCallback {
    fun onSuccess(profiles: ProfilesPaginated)
    fun onError()
}
