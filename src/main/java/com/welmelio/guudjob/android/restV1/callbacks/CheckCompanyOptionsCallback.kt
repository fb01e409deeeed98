/*
 * Reads which sections a company shows from a Retrofit response and hands them to
 * ICheckCompanyOptionsInterface.onShowSections.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ICheckCompanyOptionsInterface
import com.welmelio.guudjob.android.restV1.responses.CheckCompanyOptionsResponse
import retrofit.Callback

class CheckCompanyOptionsCallback(callback: ICheckCompanyOptionsInterface):AbstractCallback(callback), Callback<CheckCompanyOptionsResponse>{

    override fun success(response: CheckCompanyOptionsResponse?, rawResponse: retrofit.client.Response?) {
        // A null body and a null showSections take the same path. Instead of
        // processUnexpectedError, this path logs the exception itself and calls onUnknownFailure,
        // with the class name in the message.
        if( response?.showSections == null )
        {
            val e = Exception( "${CheckCompanyOptionsCallback::class.java.simpleName}: missing fields")
            logException( e )
            restInterface.onUnknownFailure( e )
        }
        else
            (restInterface as ICheckCompanyOptionsInterface).onShowSections( response.showSections )
    }

}
