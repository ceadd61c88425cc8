/*
 * Checks location permission, asks for it through EasyPermissions when it is missing, and
 * otherwise reads the device's last known position into shared state. Each
 * requestLocationPermission overload chooses between the two: with permission it calls
 * getLatitudeAndLongitude right away; without it, it shows a rationale with request code 1.
 * Nothing here reads the location after a grant, so that step falls to whoever handles request
 * code 1. The result is kept in the latitude and longitude fields and also written to
 * SharedPreferenceUtils.restaurantLocation.
 */
package com.jalralia.popopoint.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Build
import androidx.fragment.app.Fragment
import pub.devrel.easypermissions.EasyPermissions
import timber.log.Timber

object LocationUtil {
    /**
     * Stays 0.0 until a location is read, and falls back to 0.0 when neither provider has a fix.
     */
    var latitude :Double = 0.0
    var longitude :Double = 0.0
    fun requestLocationPermission(activity: Activity) {
        if (hasLocationPermissions(activity)) {
            getLatitudeAndLongitude(activity)
        } else {
            // From Android 10 (Q) on, background location is requested too; below that level it is
            // not a separate permission.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                EasyPermissions.requestPermissions(
                    activity,
                    "您目前的位置會取用於地圖並搜尋\n顯示離您最近與波波合作的餐廳。",
                    1,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
                )
            } else {
                EasyPermissions.requestPermissions(
                    activity,
                    "您目前的位置會取用於地圖並搜尋\n顯示離您最近與波波合作的餐廳。",
                    1,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
            }
        }

    }
    fun requestLocationPermission(fragment: Fragment) {
        // requireContext throws if the fragment is not attached, so this must run while it is
        // attached.
        val hasLocationPermission = hasLocationPermissions(requireNotNull(fragment.requireContext()))
        if (hasLocationPermission) {
            getLatitudeAndLongitude(fragment.requireContext())
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                EasyPermissions.requestPermissions(
                    fragment,
                    "您目前的位置會取用於地圖並搜尋\n顯示離您最近與波波合作的餐廳。",
                    1,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
                )
            } else {
                EasyPermissions.requestPermissions(
                    fragment,
                    "您目前的位置會取用於地圖並搜尋\n顯示離您最近與波波合作的餐廳。",
                    1,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
            }
        }

    }


    /**
     * On every SDK level only the fine and coarse pair is checked; background location is
     * requested on Q and above but does not affect this result.
     */
    fun hasLocationPermissions(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            EasyPermissions.hasPermissions(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        } else {
            EasyPermissions.hasPermissions(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )

        }
    }
    fun getLatitudeAndLongitude(context: Context) {
        // In this object this runs only after hasLocationPermissions passes; getLastKnownLocation
        // throws SecurityException when permission is missing.
        val locationManager: LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var location : Location? = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        if(location == null)
            location = null

        var location2 : Location? = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        if(location2 == null)
            location2 =null

        // GPS wins; the network fix is used only when GPS has none, and lastloc stays null when
        // both are missing.
        var lastloc = location ?: location2

        latitude = lastloc?.latitude ?: 0.0
        longitude = lastloc?.longitude ?: 0.0
        // The stored value is the list's toString: latitude 12.5 and longitude 45.25 give "[12.5,
        // 45.25]", and no fix gives "[null, null]", unlike the 0.0 fields.
        SharedPreferenceUtils.restaurantLocation = listOf(lastloc?.latitude,lastloc?.longitude).toString()
        Timber.e(">>>>>>>>>>>>>> $latitude $longitude")
    }
}
