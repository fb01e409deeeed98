/*
 * Wraps one survey block entity from the network; the block may be null.
 */
package com.welmelio.guudjob.data.network.response

data class GetSurveyBlockNetworkResponse(
    val block: SurveyBlockEntity?
)
