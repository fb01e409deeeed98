/*
 * Converts department entities, with their company and nested subsections, into department models.
 * The list overload logs and drops departments that throw.
 */
package com.welmelio.guudjob.android.restV1.mapper

import app.common.Logger
import com.welmelio.guudjob.android.models.Department
import com.welmelio.guudjob.android.restV1.entity.DepartmentEntity

internal class DepartmentMapper {

    /**
     * The log tag is the runtime simple class name, computed once on first use.
     */
    private val logTag by lazy { javaClass.simpleName }

    private val companyMapper: CompanyMapper by lazy { CompanyMapper() }

    fun transform(department: DepartmentEntity): Department {
        return Department(
            id = department.id ?: throw Exception("missing id"),
            name = department.name ?: throw Exception("missing name"),
            profileCount = department.countProfiles ?: 0,
            company = department.company?.let {
                companyMapper.transform(it)
            },
            subsections = department.subsections?.let {
                // Subsections go through the list overload, so recursion reaches any depth and a
                // broken subsection is dropped without failing its parent.
                transform(it)
            }
        )
    }

    fun transform(departments: List<DepartmentEntity>): List<Department> {
        return departments.mapNotNull { department ->
            try {
                transform(department)
            } catch (e: Exception) {
                Logger.instance.logError(
                    tag = logTag,
                    error = e
                )
                null
            }
        }
    }

}
