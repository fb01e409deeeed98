/*
 * Holds a nullable list of main suggestion category entities, with no pagination.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.MainSuggestionCategoryEntity

data class GetMainSuggestionCategoriesNetworkResponse (
    val mainSuggestionCategories: ArrayList<MainSuggestionCategoryEntity>?
)
