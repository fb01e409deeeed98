/*
 * Callback for a trainings request: success gives paginated trainings, while error gives no
 * details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.TrainingsPaginated

interface GetTrainingsCallback {
     fun onSuccess(trainings: TrainingsPaginated)
     fun onError()
}
