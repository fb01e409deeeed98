/*
 * Wraps the single block question a network call returns, which may be missing.
 */
package com.welmelio.guudjob.data.network.response

data class GetBlockQuestionNetworkResponse (
    val question: BlockQuestionEntity?
)
