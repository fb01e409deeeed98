/*
 * Passes back one idea on success, or an error that carries no details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.Idea

interface GetIdeaCallback {
    fun onSuccess(idea: Idea)
    fun onError()
}
