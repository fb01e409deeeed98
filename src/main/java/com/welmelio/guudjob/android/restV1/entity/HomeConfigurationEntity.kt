/*
 * Carries nullable home settings: four Boolean show flags, a main CompanyEntity and a homeView
 * string.
 */
package com.welmelio.guudjob.android.restV1.entity

data class HomeConfigurationEntity(
    val showCompanyTimeline: Boolean?,
    val showGeneralTimeline: Boolean?,
    val showCommunicationTab: Boolean?,
    val showChat: Boolean?,
    val myMainCompany: CompanyEntity?,
    val homeView: String?
)
