package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IProfilesInterface
import com.welmelio.guudjob.android.restV1.responses.ProfilesResponse
import retrofit.Callback
import retrofit.client.Response

class ProfilesCallback(callback: IProfilesInterface) : AbstractCallback(callback), Callback<ProfilesResponse> {

    /**
     * The body is non-null by signature, so it is forwarded unchecked with no error path.
     */
    override fun success(profilesResponse: ProfilesResponse, response: Response) {
        (restInterface as IProfilesInterface).onSuccess(profilesResponse)
    }
}
