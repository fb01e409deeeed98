/*
 * Delivers main suggestion category models on success; onError passes no reason or data.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.MainSuggestionCategory

interface GetMainSuggestionCategoriesCallback {

    fun onSuccess(mainSuggestionCategories: List<MainSuggestionCategory>)
    fun onError()
}
