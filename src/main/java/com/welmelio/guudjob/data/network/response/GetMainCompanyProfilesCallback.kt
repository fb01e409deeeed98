/*
 * Delivers simple profiles on success; onError carries no details.
 */
package com.welmelio.guudjob.data.network.response

import app.profile2.SimpleProfile

interface GetMainCompanyProfilesCallback {

    fun onSuccess(profiles: List<SimpleProfile>)

    fun onError()
}
