package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.models.DepartmentDetailOptions

/**
 * Interface implemented by classes that need to access API V1 department options endpoint
 */
interface IDepartmentOptionsInterface : IRestInterface {
    /**
     * Options are delivered as the app model DepartmentDetailOptions rather than as a REST entity.
     */
    fun onSuccess(options: DepartmentDetailOptions)
}
