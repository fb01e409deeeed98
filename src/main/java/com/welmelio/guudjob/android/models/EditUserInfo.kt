package com.welmelio.guudjob.android.models

/**
 * This class contains the user's data that is being edited.
 */
data class EditUserInfo(
        /** The first name */
        val firstName: String,
        /** The surname */
        val surname: String?,
        /** The picture of the person */
        val picture: String?,
        /** The phone of the person */
        val phone: String?,
        /** The profile identifier */
        val profileId: String?,
        /** The job that is being held */
        val job: Job?,
        /** The company that is being worked for */
        val company: Company?,
        /** The place id */
        val placeId: String?,
        /** The location that describes where the person works */
        val location: UserAddress?,
        /** The (optional) description of the job */
        val description: String?,
        /** True if the user has a 360 company */
        val has360Company: Boolean,
        /** The main company identifier */
        val mainCompanyId: String?,
        /** True if the user may edit the profile */
        val canEditProfile: Boolean,
        /** True if the user may delete the profile */
        val canDeleteProfile: Boolean
        ) {
}
