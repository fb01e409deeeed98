/*
 * Wraps one nullable EditUserInfoEntity, exposed as user.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.EditUserInfoEntity

data class EditUserInfoResponse(
	val user: EditUserInfoEntity?
)
