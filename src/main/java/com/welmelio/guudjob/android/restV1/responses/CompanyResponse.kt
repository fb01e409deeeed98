/*
 * Response with a company and its detail configuration, either of which may be null.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.CompanyDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.CompanyEntity

data class CompanyResponse(val company: CompanyEntity?, val companyConfiguration: CompanyDetailConfigurationEntity?)
