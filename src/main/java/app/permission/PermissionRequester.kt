/*
 * Asks Android for a fixed list of runtime permissions on behalf of a fragment or an activity, and
 * reports the outcome through LiveData. Callers set a host, observe getResult, then call request,
 * which tries the fragment first and only falls back to the activity. If every permission is
 * already held, GRANTED is posted at once. Otherwise a rationale dialog may come before the system
 * dialog, which uses request code 50, and the host must pass its callback on to
 * onRequestPermissionsResult. Hosts are held weakly, so this object does not keep them alive.
 */
package app.permission

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ext.showAlertDialog
import org.jetbrains.anko.alert
import java.lang.ref.WeakReference

class PermissionRequester(
        private val permissions: List<String>,
        private val message: String) {

    enum class PermissionResult {
        GRANTED,
        DENIED,
        CANCELLED
    }

    /**
     * This is the single output for every path, and observers see only the latest value. Setting
     * value must happen on the main thread.
     */
    private val resultLiveData = MutableLiveData<PermissionResult>()

    /**
     * Both references may be set at once; request checks the fragment first.
     */
    private var fragmentRef = WeakReference<Fragment?>(null)
    private var activityRef = WeakReference<AppCompatActivity?>(null)

    fun setActivity(activity: AppCompatActivity) {
        activityRef = WeakReference(activity)
    }

    fun setFragment(fragment: Fragment) {
        fragmentRef = WeakReference(fragment)
    }

    fun getResult(): LiveData<PermissionResult> {
        return resultLiveData
    }

    /**
     * Returns false when the activity was never set or has been collected. With a live activity
     * and an empty permission list, all() yields true.
     */
    fun hasActivityPermissions(): Boolean {
        val activity = activityRef.get() ?: return false
        return permissions.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun hasFragmentPermissions(): Boolean {
        val fragment = fragmentRef.get() ?: return false
        // A fragment that is not attached has no context, so the check reports false.
        val context = fragment.context ?: return false
        return permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // Only code 50 counts as this requester's request; any other code posts CANCELLED.
        if (requestCode != 50) {
            resultLiveData.value = PermissionResult.CANCELLED
            return
        }

        // An empty grantResults array counts as CANCELLED. That array can be empty when the system
        // interrupts the request.
        if (grantResults.isEmpty()) {
            resultLiveData.value = PermissionResult.CANCELLED
        } else if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            resultLiveData.value = PermissionResult.GRANTED
        } else {
            resultLiveData.value = PermissionResult.DENIED
        }
    }

    fun request() {
        val fragment = fragmentRef.get()
        if (fragment != null) {
            requestPermissionsFromFragment(fragment)
            return
        }

        val activity = activityRef.get()
        if (activity != null) {
            requestPermissionsFromActivity(activity)
            return
        }

        // Neither host is reachable, so no dialog can be shown.
        resultLiveData.value = PermissionResult.CANCELLED
    }

    private fun requestPermissionsFromActivity(activity: AppCompatActivity) {
        // Check if we have permission already and give feedback directly
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            resultLiveData.value = PermissionResult.GRANTED
            return
        }

        // The rationale appears if the system suggests it for at least one permission. The system
        // dialog then follows only after OK is tapped.
        if (permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) {
            showActivityRationale(activity)
        } else {
            ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), 50)
        }
    }

    private fun requestPermissionsFromFragment(fragment: Fragment) {
        val context = fragment.context
        if (context == null) {
            resultLiveData.value = PermissionResult.CANCELLED
            return
        }

        // Check if we have permission already and give feedback directly
        if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            resultLiveData.value = PermissionResult.GRANTED
            return
        }

        // This uses the fragment's own rationale check and request, so the result comes back to
        // the fragment's callback.
        if (permissions.any { fragment.shouldShowRequestPermissionRationale(it) }) {
            showFragmentRationale(fragment)
        } else {
            fragment.requestPermissions(
                    permissions.toTypedArray(),
                    50
            )
        }
    }

    // Dialogs

    private fun showActivityRationale(activity: Activity) {
        val dialog = activity.alert(message) {
            positiveButton(android.R.string.ok) {
                // Call activity request method directly -> Permission dialog
                ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), 50)
            }
        }.build()

        // Only cancelling the dialog posts CANCELLED. Tapping OK starts the request, whose result
        // arrives later through onRequestPermissionsResult.
        dialog.setOnCancelListener { onActivityRationaleCancelled(it) }
        dialog.show()
    }

    private fun onActivityRationaleCancelled(di: DialogInterface) {
        resultLiveData.value = PermissionResult.CANCELLED
    }

    private fun showFragmentRationale(fragment: Fragment) {
        val builder = fragment.showAlertDialog(message) {
            positiveButton(android.R.string.ok) {
                // Call fragment request method directly -> Permission dialog
                fragment.requestPermissions(
                        permissions.toTypedArray(),
                        50
                )
            }
        }

        // When showAlertDialog returns null, no dialog is shown and no result is posted.
        if (builder != null) {
            val dialog = builder.build()
            dialog.setOnCancelListener { onFragmentRationaleCancelled(it) }
            dialog.show()
        }
    }

    private fun onFragmentRationaleCancelled(di: DialogInterface) {
        resultLiveData.value = PermissionResult.CANCELLED
    }
}
