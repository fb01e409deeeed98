package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.Sponsor
import com.welmelio.guudjob.android.restV1.entity.SponsorEntity

/**
* Mapper between sponsor entity and sponsor domain model
*/
class SponsorMapper {
    /**
     * The sponsor avatar is built from the entity image field.
     */
    fun transformToModel(sponsorEntity: SponsorEntity): Sponsor {
        return Sponsor(
                image = AvatarMapper.transform(sponsorEntity.image)
        )
    }
}
