/*
 * Requests several Android runtime permissions through the ResultContract flow, and answers
 * without launching anything when it can. getSynchronousResult gives a ready result for an empty
 * request or when every permission is already granted. Otherwise it returns null, the caller
 * launches the intent from createIntent, and parseResult pairs the returned permission names with
 * grant flags.
 */
package activityresult

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * A [ResultContract] that requests several permissions at once.
 */
class RequestMultiplePermissions : ResultContract<Array<String>, Map<String, Boolean>>() {
    /**
     * Delegates to the companion builder, which needs no Context, so the intent can also be built
     * outside this contract.
     */
    override fun createIntent(context: Context, input: Array<String>): Intent {
        return createIntent(input)
    }

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        // An empty request needs no dialog, so the answer is an empty map.
        if (input.isEmpty()) {
            return SynchronousResult(emptyMap())
        }

        var allGranted = true
        // Stops at the first permission not granted, because a single denial means the request has
        // to be launched.
        for (p in input) {
            val result = ContextCompat.checkSelfPermission(context, p)
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false
                break
            }
        }

        if (allGranted) {
            // For example, CAMERA and RECORD_AUDIO both granted give {CAMERA=true,
            // RECORD_AUDIO=true}; duplicate names collapse to one key.
            val map = input.associateBy(keySelector = { it }, valueTransform = { true })
            return SynchronousResult(map)
        }

        // Null tells the caller to launch the intent.
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A cancelled result or a missing intent gives an empty map, not a map of false values.
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        if (intent == null) return emptyMap()

        val permissions = intent
            .getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent.getIntArrayExtra(
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
        )
        if (grantResults == null || permissions == null) return emptyMap()

        val permissionsList = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
        // zip stops at the shorter array, so 3 names with 2 grant results give 2 entries.
        return permissions.asList().zip(permissionsList).toMap()
    }

    companion object {
        fun createIntent(input: Array<String>): Intent =
            Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }
}
