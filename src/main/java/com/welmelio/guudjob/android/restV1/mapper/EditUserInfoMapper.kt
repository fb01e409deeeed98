/*
 * Converts an edit-user-info response entity into the EditUserInfo model. It throws an exception
 * when the name is missing. Otherwise, absent optional fields pass through as null, and missing
 * boolean flags default to false.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.EditUserInfo
import com.welmelio.guudjob.android.restV1.entity.EditUserInfoEntity

class EditUserInfoMapper {
    private val companyMapper: CompanyMapper by lazy {
        CompanyMapper()
    }

    fun transform(info: EditUserInfoEntity): EditUserInfo {
        val name = info.name ?: throw Exception("missing name")
        // The avatar becomes its big URL. It is null when the entity has no avatar or when the
        // avatar mapper yields null.
        val avatarUrl = info.avatar?.let { AvatarMapper.transform(it)?.bigUrl }

        return EditUserInfo(
            name,
            info.surname,
            avatarUrl,
            info.phone,
            info.profile?.id,
            info.profile?.job?.let { JobMapper.transform(it) },
            info.profile?.company?.let { companyMapper.transform(it) },
            null,
            info.profile?.address?.let { AddressMapper.transformToModel(it) },
            info.profile?.description,
            info.has360Company ?: false,
            info.mainCompanyId,
            info.canEditProfile ?: false,
            info.canDeleteProfile ?: false
        )
    }
}
