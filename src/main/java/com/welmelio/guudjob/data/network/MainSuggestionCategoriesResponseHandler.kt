package com.welmelio.guudjob.data.network

import ao.b_2
import ao.d_2
import ao.m_2
import com.welmelio.guudjob.android.models.MainSuggestionCategory
import com.welmelio.guudjob.data.network.response.GetMainSuggestionCategoriesCallback
import com.welmelio.guudjob.data.network.response.GetMainSuggestionCategoriesNetworkResponse
import app.mapping.MainSuggestionCategoryMapper

/**
 * Maps a suggestion categories response into domain categories for the callback; exactly one
 * callback per response.
 */
class MainSuggestionCategoriesResponseHandler internal constructor(private val callback: GetMainSuggestionCategoriesCallback) : d_2<GetMainSuggestionCategoriesNetworkResponse> {

    override fun a(call: b_2<GetMainSuggestionCategoriesNetworkResponse>, response: m_2<GetMainSuggestionCategoriesNetworkResponse>) {
        // Success also requires a non-null body, which makes the !! below hold.
        if (response.f() && response.a() != null) {
            //first, transform network response to entity
            val categories: List<MainSuggestionCategory> = MainSuggestionCategoryMapper.transformMainSuggestionCategories(response.a()!!)

            //then, pass it to the callback
            callback.onSuccess(categories)
        } else {
            // Failure status or empty body goes to onError without detail.
            callback.onError()
        }
    }

    /**
     * Transport failure; the throwable is not forwarded to the callback.
     */
    override fun b(call: b_2<GetMainSuggestionCategoriesNetworkResponse>, t: Throwable) {
        callback.onError()
    }
}
