/*
 * Wraps one nullable InternalInvitationEntity, exposed as internalInvitation.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.InternalInvitationEntity

data class InternalInvitationResponse(
	val internalInvitation: InternalInvitationEntity?
)
