/*
 * Builds the new-suggestion configuration from its response; an absent confidential flag counts as
 * false, so a missing value never allows confidentiality.
 */
package app.mapping

import com.welmelio.guudjob.android.models.NewSuggestionConfiguration
import com.welmelio.guudjob.data.network.response.GetNewSuggestionConfigurationNetworkResponse

class NewSuggestionConfigurationMapper {
    companion object {
        fun transformNewSuggestionConfiguration( response: GetNewSuggestionConfigurationNetworkResponse): NewSuggestionConfiguration {
            return NewSuggestionConfiguration(canBeConfidential = response.canBeConfidential ?: false)
        }
    }
}
