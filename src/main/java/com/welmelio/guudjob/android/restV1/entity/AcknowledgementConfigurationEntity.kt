/*
 * Immutable holder for profile, company, medal avatar, reasons and settings; every field is
 * nullable, so each needs a null check.
 */
package com.welmelio.guudjob.android.restV1.entity

data class AcknowledgementConfigurationEntity(val profile: ProfileEntity?, val company: CompanyEntity?, val medal: AvatarEntity?,
                                              val reasons: List<ReasonEntity>?,val helpButton: String?,val allowPrivateVisibility: Boolean?)
