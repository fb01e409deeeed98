/*
 * Callback for removing an idea comment: success passes an id string, and error passes nothing.
 */
package com.welmelio.guudjob.data.network.response

interface DestroyIdeaCommentCallback {
    fun onSuccess(id: String)
    fun onError()
}
