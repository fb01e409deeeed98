package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IDepartmentsInterface
import com.welmelio.guudjob.android.restV1.responses.DepartmentsResponse
import retrofit.Callback
import retrofit.client.Response

/**
 * The company and its sections must both be present before onSuccess; a null body is reported as a
 * missing company.
 */
class DepartmentsCallback(val callback:IDepartmentsInterface):AbstractCallback(callback),Callback<DepartmentsResponse> {
    override fun success(departmentsResponse: DepartmentsResponse?, response: Response) {
        if (departmentsResponse?.company != null) {
            if (departmentsResponse.company.sections != null) {
                // Reached only with a company whose sections are non-null, so listeners need not
                // check them again.
                callback?.onSuccess(departmentsResponse.company)
            } else {
                processUnexpectedError(Exception("missing sections"))
            }
        } else {
            processUnexpectedError(Exception("missing company"))
        }
    }

}
