/*
 * Groups a user's name, avatar, phone and profile with company fields and nullable flags for
 * whether the profile may be edited or deleted.
 */
package com.welmelio.guudjob.android.restV1.entity

data class EditUserInfoEntity(
        val name: String?,
        val surname: String?,
        val avatar: AvatarEntity?,
        val phone: String?,
        val profile: ProfileEntity?,
        val has360Company: Boolean?,
        val mainCompanyId: String?,
        val canEditProfile: Boolean?,
        val canDeleteProfile: Boolean?)
