package com.welmelio.guudjob.userinterface.location

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import app.common.Logger
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

/**
 * Obtains the most accurate, most recent location available at a time.
 */
class FreshLocationManager(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner
) : LifecycleObserver {

    private val logTag by lazy { javaClass.simpleName }

    /**
     * Created on first use, so constructing the manager does not touch the location services.
     */
    private val fusedClient by lazy { LocationServices.getFusedLocationProviderClient(context) }

    // Cache the callback to establish stable identity
    private val callback by lazy { LocationUpdateCallback() }

    /**
     * True while a fresh fix is wanted but none has been delivered; onStart reads it to resume
     * updates after the owner is restarted.
     */
    private var requestPending = false

    /**
     * Replaced on every observeLocation call, so only the most recent caller's LiveData receives
     * later results. Any other method that touches it before observeLocation throws, since it is
     * lateinit.
     */
    private lateinit var location: MutableLiveData<Location>

    /**
     * Listen for the next successful location.
     */
    fun observeLocation(): LiveData<Location> {
        // A new LiveData per call means an older observer never sees a value meant for a newer
        // request.
        location = MutableLiveData()

        if (ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {
            location.postValue(null)
        } else {
            // Tries the cached fix first; a null result falls through to live updates in
            // onLocationResult.
            fusedClient.lastLocation
                .addOnSuccessListener(::onLocationResult)
                .addOnFailureListener(::onLocationFailure)
        }

        return location
    }

    /**
     * Begin requesting location updates if a request is pending.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        // Updates are removed on every stop, so a request still pending when the owner left has to
        // be started again here.
        if (requestPending) {
            if (ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {
                location.postValue(null)
            } else {
                requestLocationUpdates()
            }
        }
    }

    /**
     * Stop requesting location updates, should we have been requesting.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        stopLocationUpdates()
    }

    private fun onLocationFailure(e: Exception) {
        Logger.instance.logError(logTag, e)
        deliverLocation(null)
    }

    /**
     * A null cached location means none is known yet, so a live request is made instead of
     * reporting failure.
     */
    private fun onLocationResult(location : Location?) {
        if (location != null) {
            // A cached fix is posted directly without going through deliverLocation, because no
            // updates were started for it.
            this.location.postValue(location)
        } else {
            requestWhenStarted()
        }
    }

    /**
     * Send the location to the observer and stop location updates.
     */
    private fun deliverLocation(location: Location?) {
        this.location.postValue(location)
        // Runs after the value is set, so removing updates cannot stop the result from reaching
        // the observer.
        stopIfStarted()
    }

    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates() {

        val request = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(1000L)

        // requestLocationUpdates is reached only from observeLocation's listeners or onStart,
        // which normally run on the main thread, where myLooper is not null. Callbacks come back
        // on that same looper.
        val looper = Looper.myLooper()!!

        // Passing the same cached callback each time makes removeLocationUpdates in
        // stopLocationUpdates match this request.
        fusedClient.requestLocationUpdates(request, callback, looper)
    }

    /**
     * Indicate that the next time the lifecycle owner is started, a subsequent location request
     * should occur.
     */
    private fun requestWhenStarted() {
        requestPending = true

        // Only request right away if the owner is already started
        if (!lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // The flag stays set, so onStart will issue the request once the owner reaches
            // STARTED.
            return
        }

        if (ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {
            location.postValue(null)
        }
        else {
            requestLocationUpdates()
        }
    }

    private fun stopLocationUpdates() {
        fusedClient.removeLocationUpdates(callback)
    }

    /**
     * Clears the pending flag first, so a later onStart does not request again after a result was
     * delivered.
     */
    private fun stopIfStarted() {
        // We no longer need to pend location requests.
        requestPending = false

        // Ensure that we are already started or do nothing.
        if (!lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // When not started, onStop has already removed the updates.
            return
        }

        stopLocationUpdates()
    }

    private inner class LocationUpdateCallback : LocationCallback() {

        /**
         * When location is reported unavailable, the observer gets null and updates stop instead
         * of waiting indefinitely.
         */
        override fun onLocationAvailability(availability: LocationAvailability) {
            if (!availability.isLocationAvailable) {
                deliverLocation(null)
            }
        }

        override fun onLocationResult(result: LocationResult) {

            if (result.locations.isEmpty()) {
                Logger.instance.logError(logTag, Exception("no locations received"))

                // We didn't get a location
                deliverLocation(null)
            } else {
                // Only the first location in the batch is used; delivering it also ends the
                // updates.
                deliverLocation(result.locations.first())
            }
        }
    }
}
