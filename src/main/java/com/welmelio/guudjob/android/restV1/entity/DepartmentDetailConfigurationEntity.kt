/*
 * Carries two nullable department settings: a void-rate permission flag and a help-button string.
 */
package com.welmelio.guudjob.android.restV1.entity

data class DepartmentDetailConfigurationEntity(
        val canDoVoidRate: Boolean?,
        val helpButton: String?)
