package com.sysatix.dlapp.fragments

import android.location.Location
import app.model.NotifyStatus
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.MapNavigationActivity
import com.sysatix.dlapp.common.RequestManager
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.model.LatLng
import location.LocationResultCallback
import app.model2.Record
import state.ConfirmFlag
import app.support.SupportCodeMapper
import app.ui.ApiResultHandler
import app.ui.ShopMapManager

class MapFragment {

    /**
     * Runs `runnable` only after `handleTransferResult` settles. On success it stores the loaded
     * shop ids first, and on failure it runs `runnable` alone.
     */
    class MapDataCallback(private val activity: MapNavigationActivity, private val fragment: MapFragment, private val runnable: Runnable) : RequestManager.ResultCallback() {
        override fun run() {
            super.run()
            val status: NotifyStatus? = (getData() as Record).style
            // A null status ends here, so `runnable` never runs for this result.
            if (status == null) return
            val activity = activity
            val fragment = fragment
            val runnable = runnable
            // A `started` status is not final, so nothing is applied and `runnable` is not run
            // yet.
            if (status != NotifyStatus.started) {
                val messageCode = SupportCodeMapper.mapToMessageCode(true, (getData() as Record).supportCode, "", true)
                ApiResultHandler.handleTransferResult(activity, activity, status, (getData() as Record).supportCode, messageCode, 0, { applyLoadedData(fragment, this, runnable) }, { runCallback(runnable) })
            }
        }
        companion object {
            private fun applyLoadedData(fragment: MapFragment, callback: MapDataCallback, runnable: Runnable) {
                // Cleared first so a null `items` list leaves no shop ids instead of keeping the
                // previous search's ids.
                fragment.currentShopIds.clear()
                (callback.getData() as Record).items?.let { fragment.currentShopIds = it.toMutableList() }
                fragment.lastSearchTime = System.currentTimeMillis()
                runnable.run()
            }

            /**
             * The failure path still runs `runnable` so the caller can carry on without new data.
             */
            private fun runCallback(runnable: Runnable) {
                runnable.run()
            }
        }
    }

    // Handles only the first location fix, then stops listening for updates.
    class MapLocationCallback(private val flag: ConfirmFlag, private val fragment: MapFragment) : LocationResultCallback() {
        override fun onLocationResult(result: LocationResult) {
            val confirmFlag = flag
            // The flag is set before any work, so location results that are already queued are
            // ignored even before `removeLocationUpdates` takes effect.
            if (!confirmFlag.confirmed) {
                confirmFlag.confirmed = true
                val location: Location = result.lastLocation
                fragment.setCurrentLocation(LatLng(location.latitude, location.longitude))
                MapFragment.setShopSearchEnabled(true)
                fragment.isLocationRequested = true
                ShopMapManager.moveCamera(fragment.getCurrentLocation(), ShopMapManager.defaultZoom)
                val status = fragment.locationStatus
                // The precise icon needs both system location and fine permission; missing either
                // shows the unknown icon.
                if (status.isSystemLocationEnabled && status.isFineLocationGranted) {
                    fragment.getCurrentButton().setImageResource(R.drawable.ic_current)
                } else {
                    fragment.getCurrentButton().setImageResource(R.drawable.ic_current_unknown)
                }
                if (!fragment.isInitialLocationHandled) {
                    fragment.isInitialLocationHandled = true
                }
                // With a null `fusedClient`, updates keep arriving, but the flag still blocks
                // them.
                fragment.fusedClient?.removeLocationUpdates(this)
            }
        }
    }
}
