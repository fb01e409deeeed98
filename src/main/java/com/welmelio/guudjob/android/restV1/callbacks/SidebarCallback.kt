/*
 * Unpacks a sidebar response into the user, available products, premium flag and menu links for
 * the listener, and reports a missing body or user to processUnexpectedError.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ISidebarInterface
import com.welmelio.guudjob.android.restV1.responses.SidebarResponse
import retrofit.Callback
import retrofit.client.Response

class SidebarCallback(isi: ISidebarInterface?) : AbstractCallback(isi), Callback<SidebarResponse> {

    override fun success(response1: SidebarResponse?, response: Response) {
        if (response1 != null) {
            val user = response1.user
            // Only the user is checked; products and links pass through unchecked, and a null
            // premium flag becomes false.
            if (user != null) {
                (restInterface as ISidebarInterface).onSuccess(
                        user,
                        response1.availableProducts,
                        response1.isPremium ?: false,
                        response1.menuLinks)
            } else {
                processUnexpectedError(Exception("missing user"))
            }

        } else {
            processUnexpectedError(Exception("missing response"))
        }
    }
}
