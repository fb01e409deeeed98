/*
 * Unwraps mainCompany from a response and passes it to the base-class restInterface, cast to
 * IMainCompanyInterface.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IMainCompanyInterface
import com.welmelio.guudjob.android.restV1.responses.MainCompanyResponse
import retrofit.Callback
import retrofit.client.Response

class MainCompanyCallback(callback: IMainCompanyInterface): AbstractCallback(callback), Callback<MainCompanyResponse> {
    /**
     * The body may be null, so both the body and mainCompany are checked before onSuccess.
     */
    override fun success(mainCompanyResponse: MainCompanyResponse?, response: Response) {
                // Both conditions share one message, so a null body and a body without mainCompany
                // are reported the same way. The && short-circuit keeps mainCompany from being
                // read on a null body.
                if (mainCompanyResponse != null && mainCompanyResponse.mainCompany != null) {
                    (restInterface as IMainCompanyInterface).onSuccess(mainCompanyResponse.mainCompany)
                } else {
                    processUnexpectedError(Exception("missing main company"))
                }
    }
}
