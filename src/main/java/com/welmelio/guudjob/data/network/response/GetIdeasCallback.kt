/*
 * Passes back paginated ideas on success, or an error that carries no details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.IdeasPaginated

interface GetIdeasCallback {
    fun onSuccess(ideas: IdeasPaginated)
    fun onError()
}
