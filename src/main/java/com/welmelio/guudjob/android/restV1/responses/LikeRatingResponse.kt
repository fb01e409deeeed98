/*
 * Carries the likes info of a reply as one nullable field.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.LikesInfoEntity

data class LikeRatingResponse(val likesInfo: LikesInfoEntity?)
