/*
 * Handles a Retrofit company search response, which must carry both a companies list and a places
 * list. Each missing part is reported as an unexpected error; otherwise both lists go to the
 * ICompanySearchCallback listener.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ICompanySearchCallback
import com.welmelio.guudjob.android.restV1.responses.CompanySearchResponse
import retrofit.Callback

class CompanySearchCallback(callback: ICompanySearchCallback):AbstractCallback(callback), Callback<CompanySearchResponse>{

    override fun success(response: CompanySearchResponse?, rawResponse: retrofit.client.Response?) {
        if( response == null )
            processUnexpectedError(Exception( "missing response" ))
        else if( response.companies == null )
            processUnexpectedError(Exception( "missing companies" ))
        else if( response.places == null )
            processUnexpectedError(Exception( "missing places" ))
        else
            (restInterface as ICompanySearchCallback).onSuccess( response.companies, response.places )
    }

}
