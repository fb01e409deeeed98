/*
 * Pairs a nullable DepartmentEntity with a nullable DepartmentDetailConfigurationEntity, and
 * either one may be absent.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.DepartmentDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.DepartmentEntity

/**
 * This is a plain class rather than a data class, so it has no generated equals, hashCode or copy.
 */
class DepartmentResponse(
	val section: DepartmentEntity?,
	val sectionConfiguration: DepartmentDetailConfigurationEntity?
)
