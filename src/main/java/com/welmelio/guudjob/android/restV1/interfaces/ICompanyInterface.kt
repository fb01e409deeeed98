package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.CompanyDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.CompanyEntity

/**
 * Interface implemented by classes that need to access API V1 company endpoint
 */
interface ICompanyInterface : IRestInterface {
    /**
     * The company and its detail configuration always arrive together in one call.
     */
    fun onSuccess(company: CompanyEntity, configuration: CompanyDetailConfigurationEntity)
}
