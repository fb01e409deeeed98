package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.DepartmentEntity

/**
 * Interface implemented by classes that need to access API V1 subsections endpoint
 */
interface ISubsectionsInterface : IRestInterface {
    /**
     * Subsections are read from the returned department entity.
     */
    fun onSuccess(department: DepartmentEntity)
}
