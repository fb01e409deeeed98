package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.CompanyEntity

/**
 * Interface implemented by classes that need to access API V1 departments endpoint
 */
interface IDepartmentsInterface : IRestInterface {
    /**
     * Departments are read from the returned company entity rather than from a separate list.
     */
    fun onSuccess(company: CompanyEntity)
}
