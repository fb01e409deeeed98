/*
 * Converts the home configuration entity into its model. It takes the main company's id and mapped
 * company when present, treats each missing show flag as false, and passes homeView through
 * unchanged.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.HomeConfiguration
import com.welmelio.guudjob.android.restV1.entity.HomeConfigurationEntity

class HomeConfigurationMapper {
    private val companyMapper: CompanyMapper by lazy {
        CompanyMapper()
    }
    fun transform(configuration: HomeConfigurationEntity): HomeConfiguration {
        return HomeConfiguration(configuration.myMainCompany?.id, configuration.myMainCompany?.let { companyMapper.transform(it) }, configuration.showGeneralTimeline ?: false, configuration.showCompanyTimeline ?: false, configuration.showCommunicationTab ?: false, configuration.showChat ?: false, configuration.homeView)
    }
}
