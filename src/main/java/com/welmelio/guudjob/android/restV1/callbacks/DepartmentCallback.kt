/*
 * Checks a department response in layers before handing it on, so the held callback's onSuccess
 * only runs when the body, its section and its section configuration are all present.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IDepartmentInterface
import com.welmelio.guudjob.android.restV1.responses.DepartmentResponse
import retrofit.Callback
import retrofit.client.Response

class DepartmentCallback(val callback:IDepartmentInterface):AbstractCallback(callback),Callback<DepartmentResponse> {
    override fun success(departmentResponse: DepartmentResponse?, response: Response) {
        if (departmentResponse != null) {
            // The section is checked before the configuration, so a body missing both is reported
            // as a missing section.
            if (departmentResponse.section != null) {
                if (departmentResponse.sectionConfiguration != null) {
                    callback.onSuccess(departmentResponse.section, departmentResponse.sectionConfiguration)
                } else {
                    processUnexpectedError(Exception("missing configuration"))
                }
            } else {
                processUnexpectedError(Exception("missing section"))
            }
        } else {
            processUnexpectedError(Exception("missing response"))
        }
    }

}
