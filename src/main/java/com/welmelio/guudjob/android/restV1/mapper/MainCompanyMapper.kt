/*
 * Converts a main-company entity into its model. The id, name and companies are required and are
 * checked in that order, so the first one missing throws before the later fields are examined.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.MainCompany
import com.welmelio.guudjob.android.restV1.entity.MainCompanyEntity

class MainCompanyMapper {
    private val companyMapper: CompanyMapper by lazy {
        CompanyMapper()
    }

    fun transform(mainCompany: MainCompanyEntity): MainCompany {
        val id = mainCompany.id ?: throw Exception("missing id")
        val name = mainCompany.name ?: throw Exception("missing name")
        // This also throws if the companies mapper returns null.
        val companies = mainCompany.companies?.let { companyMapper.transform(it) } ?: throw Exception("missing companies")

        return MainCompany(id, name, companies)
    }
}
