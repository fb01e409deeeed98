/*
 * Carries only a nullable CompanyEntity, as a plain class without generated equals or copy.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.CompanyEntity

class DepartmentsResponse(
	val company: CompanyEntity?
)
