/*
 * Holds one recognition result (profile, reason, medal, remaining count) and serves it to
 * InternalRatingEntity callers through two overrides.
 */
package com.welmelio.guudjob.android.restV1.entity

data class InternalRecognitionEntity(
    val profile: ProfileEntity?,
    val reason: ReasonEntity?,
    val medal: AvatarEntity?,
    val internalRecognitionsLeft: Int?,
    private val internalRecognitionResponse: ResponseEntity?
) : InternalRatingEntity() {

    override fun getParsedProfile(): ProfileEntity? {
        return profile
    }

    override fun getResponse(): ResponseEntity? {
        // The private response field is reachable only through this override.
        return internalRecognitionResponse
    }
}
