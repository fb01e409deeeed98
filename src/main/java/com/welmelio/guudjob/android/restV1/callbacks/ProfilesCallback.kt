package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IProfilesInterface
import com.welmelio.guudjob.android.restV1.responses.ProfilesResponse
import retrofit.Callback
import retrofit.client.Response

class ProfilesCallback(callback: IProfilesInterface) : AbstractCallback(callback), Callback<ProfilesResponse> {

    /**
     * A null body is reported as an unexpected error; otherwise it is forwarded unchecked.
     */
    override fun success(profilesResponse: ProfilesResponse?, response: Response) {
        if (profilesResponse == null) processUnexpectedError(Exception("missing body"))
        else (restInterface as IProfilesInterface).onSuccess(profilesResponse)
    }
}
