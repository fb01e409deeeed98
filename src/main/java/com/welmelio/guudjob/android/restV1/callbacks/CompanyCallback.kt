/*
 * Handles a Retrofit company response, which needs the body, the company and its configuration.
 * These are checked in that order, so the first missing one names the error. When all are present,
 * both the company and its configuration go to ICompanyInterface.onSuccess.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ICompanyInterface
import com.welmelio.guudjob.android.restV1.responses.CompanyResponse
import retrofit.Callback

class CompanyCallback(callback: ICompanyInterface):AbstractCallback(callback), Callback<CompanyResponse>{

    override fun success(response: CompanyResponse?, rawResponse: retrofit.client.Response?) {
        if( response == null )
            processUnexpectedError(Exception( "missing response" ))
        else if( response.company == null )
            processUnexpectedError(Exception( "missing company" ))
        else if( response.companyConfiguration == null )
            processUnexpectedError(Exception( "missing configuration" ))
        else
            (restInterface as ICompanyInterface).onSuccess( response.company,
                    response.companyConfiguration )
    }
}
