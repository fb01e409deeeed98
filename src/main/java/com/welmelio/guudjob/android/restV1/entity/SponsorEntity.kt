/*
 * Sponsor record holding only an optional image, typed as AvatarEntity.
 */
package com.welmelio.guudjob.android.restV1.entity

data class SponsorEntity (
    val image: AvatarEntity?
)
