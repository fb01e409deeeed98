/*
 * Handles the result of creating an employee profession. The success body is ignored and only
 * triggers onSuccess. Failed calls with error code 17 go to onFailureCompanyIsPremium, and any
 * other code gets the base error-code handling.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ICreateEmployeeProfessionInterface
import com.welmelio.guudjob.android.restV1.responses.EmptyResponse
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

class CreateEmployeeProfessionCallback(callback: ICreateEmployeeProfessionInterface) : AbstractCallback(callback), Callback<EmptyResponse> {

    /**
     * Overrides the base error-code handling. If reading the code, the listener call or the base
     * handler throws, the exception ends in processUnexpectedError.
     */
    override fun processErrorWithCode( error: RetrofitError)
    {
        try
        {
            val errorCode = getErrorCode(error)
            // 17: the company is premium
            if(errorCode == 17)
            {
                (restInterface as ICreateEmployeeProfessionInterface).onFailureCompanyIsPremium()
            }
            else
            {
                // Any code other than 17 falls back to the inherited handling.
                super.processErrorWithCode(error)
            }
        }
        catch ( e: Exception )
        {
            processUnexpectedError( e )
        }
    }

    /**
     * The body, which may be null, is ignored; reaching this method is itself the success signal.
     */
    override fun success(emptyResponse: EmptyResponse?, response: Response) {
        (restInterface as ICreateEmployeeProfessionInterface).onSuccess()
    }

}
