/*
 * Copies a training state entity's code and test result into the model, and passes a null entity
 * through as null, so callers need no null check of their own.
 */
package app.mapping

import com.welmelio.guudjob.android.models.TrainingState
import com.welmelio.guudjob.android.restV1.entity.TrainingStateEntity

class TrainingStateMapper {
    companion object {
        fun transformTrainingState(entity: TrainingStateEntity?): TrainingState? {
            return if (entity != null) {
                TrainingState(
                        code= entity.code,
                        testResult= entity.testResult
                )
            } else {
                null
            }
        }
    }
}
