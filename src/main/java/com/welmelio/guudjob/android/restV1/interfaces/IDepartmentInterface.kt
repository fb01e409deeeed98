package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.DepartmentDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.DepartmentEntity

/**
 * Interface implemented by classes that need to access API V1 department endpoint
 */
interface IDepartmentInterface : IRestInterface {
    /**
     * The department and its detail configuration always arrive together in one call.
     */
    fun onSuccess(department: DepartmentEntity, configuration: DepartmentDetailConfigurationEntity)
}
