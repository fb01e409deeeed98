package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.EditUserInfoEntity

/**
 * Interface implemented by classes that need to access
 * api V1 edit user info endpoint
 */
interface IEditUserInfoInterface : IRestInterface {
    /**
     * Receives the user info after it has been edited.
     */
    fun onSuccess(info: EditUserInfoEntity)
}
