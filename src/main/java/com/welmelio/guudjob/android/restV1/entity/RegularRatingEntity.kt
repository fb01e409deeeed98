/*
 * Carries a rating result whose private profile and response can be read only through the
 * RatingEntity overrides below.
 */
package com.welmelio.guudjob.android.restV1.entity

data class RegularRatingEntity(
        private val ratedProfile: ProfileEntity?,
        private val ratingResponse: ResponseEntity?,
        val externalRatingProvider: ExternalRatingProviderEntity?,
        val canShowCreateProfile: Boolean?
) : RatingEntity() {

    /**
     * Returns ratedProfile unchanged, possibly null.
     */
    override fun getParsedProfile(): ProfileEntity? {
        return ratedProfile
    }

    override fun getResponse(): ResponseEntity? {
        return ratingResponse
    }
}
