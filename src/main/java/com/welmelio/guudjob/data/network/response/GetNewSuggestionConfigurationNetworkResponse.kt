/*
 * Carries a single nullable flag, so it has three states: true, false or null.
 */
package com.welmelio.guudjob.data.network.response

data class GetNewSuggestionConfigurationNetworkResponse(val canBeConfidential: Boolean?)
