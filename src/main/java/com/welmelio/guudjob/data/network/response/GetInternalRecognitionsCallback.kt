/*
 * Reports a paginated recognitions result on success, or an error that carries no details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.RecognitionObjectsPaginated

interface GetInternalRecognitionsCallback {

    fun onSuccess(recognitionObjectsPaginated: RecognitionObjectsPaginated)

    fun onError()
}
