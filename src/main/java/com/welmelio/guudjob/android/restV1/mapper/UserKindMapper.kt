package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.UserKind

/**
* A mapper between instances of the domain class UserKind and their internal
* (data) representations
*/
class UserKindMapper {

    /**
     * Raters are sent as 1 and rated users as 2.
     */
    fun transformToData(kind: UserKind): Int {
        return when(kind) {
            UserKind.RATED -> 2
            UserKind.RATER -> 1
        }
    }

}
