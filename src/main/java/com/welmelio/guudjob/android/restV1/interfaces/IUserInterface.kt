package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.UserDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.UserEntity

/**
 * Interface implemented by classes that need to access API V1 user endpoint
 */
interface IUserInterface : IRestInterface {
    /**
     * The user and its detail configuration always arrive together in one call.
     */
    fun onSuccess(user: UserEntity, configuration: UserDetailConfigurationEntity?)
}
