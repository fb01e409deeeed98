/*
 * Describes one department, whose subsections are further DepartmentEntity values, so departments
 * nest into a tree of any depth.
 */
package com.welmelio.guudjob.android.restV1.entity

data class DepartmentEntity(
    val id: String?,
    val name: String?,
    val countProfiles: Int?,
    val company: CompanyEntity?,
    val subsections: List<DepartmentEntity>?)
