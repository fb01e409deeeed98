/*
 * Converts company entities into company models, mapping the nested avatar, address, sponsor and
 * sections through other mappers. The list overload logs and skips companies that throw.
 */
package com.welmelio.guudjob.android.restV1.mapper

import app.common.Logger
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.restV1.entity.CompanyEntity

internal class CompanyMapper {

    /**
     * Lazy creation matters because DepartmentMapper in turn holds a CompanyMapper. Eager fields
     * would build the two mappers in an endless loop when either is constructed.
     */
    private val departmentMapper: DepartmentMapper by lazy { DepartmentMapper() }

    fun transform(company: CompanyEntity): Company {
        return Company(
            id = company.id,
            name = company.name,
            avatar = company.avatar?.let {
                AvatarMapper.transform(it)
            },
            address = company.address?.let {
                AddressMapper.transformToModel(it)
            },
            sponsor = company.sponsor?.let {
                SponsorMapper().transformToModel(it)
            },
            premium = company.premium ?: false,
            punctuation = company.avgRate ?: 0.0,
            ratingCount = company.ratesCount ?: 0,
            null,
            departments = company.sections?.let {
                departmentMapper.transform(it)
            }
        )
    }

    fun transform(companies: List<CompanyEntity>): List<Company> {
        return companies.mapNotNull { company ->
            try {
                transform(company)
            } catch (e: Exception) {
                Logger.instance.logError(CompanyMapper::class.java.simpleName, e)
                null
            }
        }
    }

}
