/*
 * Shows the screen that follows a successful rating, using a fragment that includes the device
 * location when one can be had and a fragment without it otherwise. On creation it checks the
 * location settings, and if they are on and fine-location permission is held it fetches a fresh
 * location and shows the with-location fragment; if not, it shows the without-location fragment.
 * The view model's ENABLE_LOCATION action runs the settings check again, asking the system to
 * resolve disabled settings (request code 1) and requesting the permission when it is missing.
 * Both results come back through onActivityResult and the requester's result stream and lead to
 * fetchLocation. ACCEPT closes the screen.
 */
package com.welmelio.guudjob.userinterface.rating.success

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.common.Logger
import app.ext.observe
import app.intent.IntentHelper
import app.permission.PermissionRequester
import app.rating.SuccessViewModel
import app.rating.WithLocationFragment
import app.rating.WithoutLocationFragment
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.location.FreshLocationManager

class RegularRatingSuccessActivity : AppCompatActivity() {

    companion object Launcher {

        /**
         * The points value travels as the "points" extra, which the activity reads back lazily.
         */
        fun start(fragment: Fragment, requestCode: Int, points: Int) {
            fragment.startActivityForResult(
                fragment.context?.let {
                    IntentHelper.createIntent(
                        it,
                        RegularRatingSuccessActivity::class.java,
                        "points" to points
                    )
                },
                requestCode
            )
        }
    }

    private val logTag by lazy { javaClass.simpleName }

    /**
     * Falls back to 0 when the launching intent has no "points" extra.
     */
    private val points by lazy { intent.getIntExtra("points", 0) }

    private val viewModel by lazy { ViewModelProviders.of(this).get(SuccessViewModel::class.java) }

    /**
     * The requester needs an activity set through setActivity, which onResume does, before it can
     * check or request permissions.
     */
    private val permissionRequester by lazy {
        PermissionRequester(
            listOf(Manifest.permission.ACCESS_FINE_LOCATION),
            getString(R.string.explanation_location_permission)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_regular_rating_success)

        // Null emissions are ignored, and any non-null action goes to handleSuccessAction.
        viewModel.actions.observe(this) {
            it?.let(this::handleSuccessAction)
        }

        // The first pass never prompts the user: disabled settings or a missing permission both
        // lead quietly to the without-location fragment.
        requestLocationSettings(
            onEnabled = {
                runIfLocationGranted(
                    onGranted = ::fetchLocation,
                    onDenied = ::showWithoutLocationFragment
                )
            },
            onDisabled = { showWithoutLocationFragment() }
        )

        // Only a GRANTED result acts, by fetching the location; a denial keeps whatever fragment
        // is already shown.
        observe(permissionRequester.getResult(), this) { result ->
            if (result != null) {
                when (result) {
                    PermissionRequester.PermissionResult.GRANTED -> fetchLocation()
                    else -> { }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebinding on every resume means that after a recreation the requester works with the
        // current activity instance.
        permissionRequester.setActivity(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so the requester can publish the outcome on the result stream observed in
        // onCreate.
        permissionRequester.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the location settings resolution started in handleSettingsError
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Runs after the user accepts the settings dialog: it fetches the location if
            // permission is held, and otherwise the inner check ends in a permission request.
            runIfLocationGranted(
                onGranted = ::fetchLocation,
                onDenied = {
                    runIfLocationGranted(
                        onGranted = ::fetchLocation,
                        onDenied = { permissionRequester.request() }
                    )
                }
            )
        }
    }

    /**
     * A success means the current settings already satisfy a default LocationRequest. A failure
     * passes the exception on, and it may be a ResolvableApiException.
     */
    private fun requestLocationSettings(onEnabled: () -> Unit, onDisabled: (Exception) -> Unit) {
        val request = LocationRequest.create()
        val settingsRequest = LocationSettingsRequest.Builder().addLocationRequest(request).build()

        LocationServices
            .getSettingsClient(this)
            .checkLocationSettings(settingsRequest)
            .addOnSuccessListener { onEnabled() }
            .addOnFailureListener { onDisabled(it) }
    }

    /**
     * A null onDenied means nothing happens when the permission is missing.
     */
    private fun runIfLocationGranted(onGranted: () -> Unit, onDenied: (() -> Unit)?) {
        if (permissionRequester.hasActivityPermissions())
            onGranted()
        else
            onDenied?.invoke()
    }

    private fun findWithLocationFragment(): WithLocationFragment? {
        return supportFragmentManager.findFragmentByTag("withLocationFragment") as? WithLocationFragment
    }

    private fun findWithoutLocationFragment(): WithoutLocationFragment? {
        return supportFragmentManager.findFragmentByTag("withoutLocationFragment") as? WithoutLocationFragment
    }

    /**
     * The suppression is backed by the early return below, so the location is never read without
     * the permission.
     */
    @SuppressLint("MissingPermission")
    private fun fetchLocation() {
        if (!permissionRequester.hasActivityPermissions())
            return

        // Each call creates a new manager and observer. A null emission shows the enable-location
        // error instead of a fragment.
        val locationManager = FreshLocationManager(applicationContext, this)
        locationManager.observeLocation().observe(this) {
            it?.let(this::onLocationFound) ?: showLocationEnableError()
        }
    }

    private fun handleSuccessAction(action: SuccessViewModel.Action) {
        when (action) {
            // ACCEPT finishes the activity. Any action other than ACCEPT and ENABLE_LOCATION is
            // ignored.
            SuccessViewModel.Action.ACCEPT -> finish()
            SuccessViewModel.Action.ENABLE_LOCATION -> {
                requestLocationSettings(
                    onEnabled = {
                        runIfLocationGranted(
                            onGranted = ::fetchLocation,
                            onDenied = { permissionRequester.request() }
                        )
                    },
                    onDisabled = this::handleSettingsError
                )
            }
            else -> {

            }
        }
    }

    private fun onLocationFound(location: Location) {
        showWithLocationFragment(location)
    }

    private fun showLocationEnableError() {
        Toast
            .makeText(this, R.string.regular_rating_success_enable_location_error, Toast.LENGTH_LONG)
            .show()
    }

    /**
     * Errors that cannot be resolved are logged and shown as a toast. Resolvable ones open the
     * system dialog, whose outcome returns to onActivityResult with request code 1.
     */
    private fun handleSettingsError(exception: Exception) {
        if (exception !is ResolvableApiException) {
            Logger.instance.logError(logTag, exception)
            Toast.makeText(this, R.string.regular_rating_success_enable_location_error, Toast.LENGTH_LONG).show()
        } else {
            exception.startResolutionForResult(this, 1)
        }
    }

    /**
     * The tag check stops a second copy being added when the location emits again; replace swaps
     * out a without-location fragment if one is shown.
     */
    private fun showWithLocationFragment(location: Location) {
        if (findWithLocationFragment() != null)
            return

        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.regularRatingSuccessRoot,
                WithLocationFragment.newInstance(location, points),
                "withLocationFragment"
            )
            .commit()
    }

    /**
     * The tag check skips a repeat; however, this can still replace a with-location fragment shown
     * earlier.
     */
    private fun showWithoutLocationFragment() {
        if (findWithoutLocationFragment() != null)
            return

        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.regularRatingSuccessRoot,
                WithoutLocationFragment.newInstance(points),
                "withoutLocationFragment"
            ).commit()
    }
}
