/*
 * Plain survey record; both flags default to false when not given.
 */
package com.welmelio.guudjob.android.models

data class SimpleSurvey(
        val id: String?,
        val name: String?,
        val profileId: String?,
        val isSelfEvaluation: Boolean = false,
        val anonymous: Boolean = false
)
