package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.MainCompanyEntity

/**
 * Interface implemented by classes that need to access api V1 main company blueprints
 */
interface IMainCompanyInterface : IRestInterface {
    /**
     * Receives the main company entity.
     */
    fun onSuccess(company: MainCompanyEntity)
}
