/*
 * Pairs a nullable user with a nullable detail configuration, so either may be absent from the
 * payload.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.UserDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.UserEntity

data class UserResponse(val user: UserEntity?,
                        val userConfiguration: UserDetailConfigurationEntity?)
