/*
 * Three nullable settings; a null Boolean is neither true nor false, so callers must choose a
 * default.
 */
package com.welmelio.guudjob.android.restV1.entity

data class CompanyDetailConfigurationEntity(val canDoVoidRate: Boolean?,val canShowProfiles : Boolean?, val helpButton: String?)
