/*
 * Retrofit callback that converts a main-suggestion-categories response into a list of
 * MainSuggestionCategory with MainSuggestionCategoryMapper and forwards it to onSuccess; HTTP
 * errors, empty bodies and transport failures reach onError without details.
 */
package com.welmelio.guudjob.data.network

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.welmelio.guudjob.android.models.MainSuggestionCategory
import com.welmelio.guudjob.data.network.response.GetMainSuggestionCategoriesCallback
import com.welmelio.guudjob.data.network.response.GetMainSuggestionCategoriesNetworkResponse
import app.mapping.MainSuggestionCategoryMapper

class MainSuggestionCategoriesResponseHandler internal constructor(private val callback: GetMainSuggestionCategoriesCallback) : Callback<GetMainSuggestionCategoriesNetworkResponse> {

    override fun onResponse(call: Call<GetMainSuggestionCategoriesNetworkResponse>, response: Response<GetMainSuggestionCategoriesNetworkResponse>) {
        // The body check guards the !! below: a 2xx response with no body is treated as an error.
        if (response.isSuccessful() && response.body() != null) {
            //first, transform network response to entity
            val categories: List<MainSuggestionCategory> = MainSuggestionCategoryMapper.transformMainSuggestionCategories(response.body()!!)

            //then, pass it to the callback
            callback.onSuccess(categories)
        } else {
            callback.onError()
        }
    }

    /**
     * Called by Retrofit when the request could not complete; the Throwable is dropped.
     */
    override fun onFailure(call: Call<GetMainSuggestionCategoriesNetworkResponse>, t: Throwable) {
        callback.onError()
    }
}
