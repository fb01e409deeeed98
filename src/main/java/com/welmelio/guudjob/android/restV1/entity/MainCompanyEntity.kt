/*
 * Groups an id and name with a nested list of CompanyEntity records; all nullable.
 */
package com.welmelio.guudjob.android.restV1.entity

data class MainCompanyEntity(
    val id: String?,
    val name: String?,
    val companies: List<CompanyEntity>?
)
