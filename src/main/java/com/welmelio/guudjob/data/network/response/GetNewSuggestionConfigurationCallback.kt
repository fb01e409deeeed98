/*
 * Delivers a new-suggestion configuration model on success; onError passes no reason or data.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.NewSuggestionConfiguration

interface GetNewSuggestionConfigurationCallback {

    fun onSuccess(newSuggestionConfiguration: NewSuggestionConfiguration)
    fun onError()
}
