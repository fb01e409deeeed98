package activityresult

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

/**
 * A [ResultContract] that launches the given intent and returns the [ActivityResult].
 */
class StartActivityForResult : ResultContract<Intent, ActivityResult>() {
    /**
     * The code and data pass through unchanged; cancellation shows only in resultCode.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult =
        ActivityResult(resultCode, intent)

    /**
     * The caller's intent is launched as is.
     */
    override fun createIntent(context: Context, input: Intent): Intent {
        val intent: Intent = input

        return intent
    }

    companion object
}
