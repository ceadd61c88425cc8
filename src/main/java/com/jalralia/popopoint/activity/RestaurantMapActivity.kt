/*
 * Shows restaurant search results as map markers and as a horizontal card list kept in step with
 * them. init builds the views, checks location permission and wires the SearchView and adapter.
 * onMapReady centres the camera on the default location and submits any keyword passed in the
 * intent. Every search runs around the current camera target, with a radius taken from the visible
 * region, and the searchResult observer replaces both the markers and the cards. Marker tags and
 * list positions share one index, so tapping a marker scrolls the list, and scrolling to a card
 * moves the camera while moveCameraAndSearch stops that move from starting another search.
 */
package com.jalralia.popopoint.activity

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.SphericalUtil
import com.jalralia.popopoint.R
import com.jalralia.popopoint.adapter.foodCourt.RestaurantAdapter
import com.jalralia.popopoint.model.foodCourt.Restaurant
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.LocationUtil
import com.jalralia.popopoint.utils.hideKeyboard
import com.jalralia.popopoint.viewModel.FoodCourtViewModel
import com.jalralia.popopoint.viewModel.TraceToolViewModel
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import pub.devrel.easypermissions.EasyPermissions
import timber.log.Timber

class RestaurantMapActivity : BaseActivity(),
    OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraIdleListener,
    EasyPermissions.PermissionCallbacks {

    companion object {
        /**
         * Converted to a float for the starting camera zoom in onMapReady.
         */
        private const val DEFAULT_ZOOM = 15
        private const val KEY_CAMERA_POSITION = "KEY_CAMERA_POSITION"
        private const val KEY_LOCATION = "KEY_LOCATION"

        /**
         * Intent extra read in onMapReady; a blank value leaves the current keyword unchanged.
         */
        const val SEARCH_KEY_WORD = "SEARCH_KEY_WORD"
    }

    // Google Map
    private lateinit var mMap: GoogleMap
    /**
     * Nullable because onPermissionsDenied clears it, which turns every later lifecycle forward
     * and getMapAsync call into a no-op.
     */
    private var mapView: MapView? = null
    private var cameraPosition: CameraPosition? = null
    /**
     * Stays false until the first non-empty result has been logged, so the map-viewed event is
     * sent at most once per activity instance.
     */
    private var isInitialMapActivity: Boolean = false

    /**
     * Read in init and used by onResume to decide whether to request the map.
     */
    private var locationPermissionGranted = false

    private var lastKnownLocation: Location? = null
    private var emptyText: TextView? = null

    //Search View
    private var searchView: SearchView? = null
    private var rvMap: RecyclerView? = null

    // ViewModels
    private val foodCourtViewModel: FoodCourtViewModel by viewModel()
    private val traceToolViewModel by viewModel<TraceToolViewModel>()

    // Adapter
    private lateinit var restaurantAdapter: RestaurantAdapter

    /**
     * Used both as the starting camera target and as the fallback when the camera has no target.
     */
    private val defaultLocation = LatLng(
        LocationUtil.latitude, LocationUtil.longitude
    )

    // Search keyword
    private var searchKeyWord = ""
    /**
     * Holds markers in result order, so marker i has tag i and matches adapter position i;
     * onMarkerClick and the scroll listener both depend on this order.
     */
    private val searchResultMarkerList: MutableList<Marker> = mutableListOf()

    private val decimalFormat = DecimalFormat("#.###############", DecimalFormatSymbols(Locale.US))
    /**
     * One-shot flag: when false, the next camera-idle event is skipped and the flag is set back to
     * true.
     */
    private var moveCameraAndSearch = true

    //region Overridden Functions
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mapView?.onCreate(savedInstanceState)

        // Retrieve location and camera position from saved instance state.
        if (savedInstanceState != null) {
            // Restores values written by onSaveInstanceState; searchRestaurant later overwrites
            // cameraPosition with the live camera.
            lastKnownLocation = savedInstanceState.getParcelable(KEY_LOCATION)
            cameraPosition = savedInstanceState.getParcelable(KEY_CAMERA_POSITION)
        }
    }

    override fun onStart() {
        super.onStart()

        // The loading and search-result observers are registered with this activity as lifecycle
        // owner, so they only deliver while it is started.
        initObserver()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
        // The map is requested only once location permission is held, and only until it is ready.
        if (locationPermissionGranted && !::mMap.isInitialized) mapView?.getMapAsync(this)
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        mapView?.onDestroy()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        // Reads the live camera from mMap rather than the cached cameraPosition field.
        outState.putParcelable(KEY_CAMERA_POSITION, mMap.cameraPosition)
        outState.putParcelable(KEY_LOCATION, lastKnownLocation)
        mapView?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun onLowMemory() {
        mapView?.onLowMemory()
        super.onLowMemory()
    }

    override fun onBackPressed() {
        super.onBackPressed()

        finish()
    }

    override fun getLayoutResource() = R.layout.activity_restaurant_map

    override fun init() {
        initStatusBar()

        findViewById<Toolbar>(R.id.mapToolbar).setNavigationOnClickListener { onBackPressed() }
        emptyText = findViewById(R.id.mapResultEmpty)

        // Decides whether the device location is fetched now or permission is requested first.
        locationPermissionGranted = LocationUtil.hasLocationPermissions(this)
        mapView = findViewById(R.id.mapContent)

        if (locationPermissionGranted) {
            LocationUtil.getLatitudeAndLongitude(this)
        } else {
            // The user's answer comes back through onRequestPermissionsResult, which hands it to
            // EasyPermissions and then to onPermissionsGranted or onPermissionsDenied.
            LocationUtil.requestLocationPermission(this)
        }

        // Init SearchView
        searchView = findViewById(R.id.mapSearchView)
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            override fun onQueryTextSubmit(query: String?): Boolean {
                // A null query keeps the previous keyword, so the search repeats with it.
                query?.let { searchKeyWord = it }
                searchRestaurant()

                // Returning true marks the submit as handled by this listener.
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Reports the change as handled only for null or blank text.
                return newText.isNullOrBlank()
            }
        })

        initAdapter()
    }

    /**
     * Runs once the map from getMapAsync is ready. It sets a fixed starting camera, applies the
     * intent keyword, then registers the marker and camera listeners.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        // Location Permission
        mMap.isMyLocationEnabled = true
        // Set default location
        mMap.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder()
                    .target(defaultLocation)
                    .zoom(DEFAULT_ZOOM.toFloat())
                    .bearing(0f)
                    .tilt(25f)
                    .build()
            )
        )

        // Check if search keyword exist
        intent?.let { intent ->
            intent.getStringExtra(SEARCH_KEY_WORD)?.let { searchKeyWord = if (it.isBlank()) return@let else it }
        }
        // Passing true submits the query, which goes through onQueryTextSubmit and so calls
        // searchRestaurant.
        searchView?.setQuery(searchKeyWord, true)

        mMap.setOnMarkerClickListener(this)
        mMap.setOnCameraIdleListener(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        LocationUtil.getLatitudeAndLongitude(this)
        // Recreating the activity runs init again with permission now held, so onResume requests
        // the map.
        recreate()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // With the map view gone, the map is never requested and no search can run from the map.
        mapView = null
    }

    /**
     * The marker tag is the result index set in the searchResult observer. It is used to scroll
     * the card list to the matching restaurant.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        Timber.e("Marker >>>> ${marker.tag}")
        marker.showInfoWindow()

        // Change restaurant recycler view to where marker clicked
        rvMap?.smoothScrollToPosition(marker.tag as Int)

        // Returning true consumes the click, so the map's default handling is skipped; the info
        // window is shown explicitly above instead.
        return true
    }

    override fun onCameraIdle() {
        // A camera move started by the list scroll listener sets the flag to false. The idle event
        // that follows only resets it, so scrolling a card into view does not search again.
        if (moveCameraAndSearch) {
            searchRestaurant()
        } else {
            moveCameraAndSearch = true
        }
    }
    //endregion

    private fun initObserver() {
        foodCourtViewModel.loadingState.observe(this) {
            // Each event's content is returned only once, so a value already handled is ignored
            // when it is delivered again.
            when (it.getContentIfNotHandled() ?: return@observe) {
                true -> showLoading()
                false -> hideLoading()
            }
        }

        foodCourtViewModel.searchResult.observe(this) {
            // Consumed results return early without touching the markers or the list.
            val resultData = it.getContentIfNotHandled() ?: return@observe
            Timber.d("MAP ${resultData.result}")

            if (resultData.result.isNotEmpty()) {
                rvMap?.visibility = View.VISIBLE
                emptyText?.visibility = View.GONE

                val listOfRestaurant = mutableListOf<Restaurant>()

                // Add marker
                searchResultMarkerList.forEach { marker -> marker.remove() }
                // Old markers are removed before new ones are added, so the list never holds
                // markers from two searches.
                searchResultMarkerList.clear()
                // The loop index becomes the marker tag and also fixes the card's position,
                // because listOfRestaurant is filled in the same order.
                resultData.result.forEachIndexed { index, result ->
                    mMap.addMarker(
                        MarkerOptions()
                            .position(LatLng(result.lat, result.lng))
                            .title(result.title)
                            .icon(
                                BitmapDescriptorFactory
                                    .fromResource(R.drawable.ic_popo_map_marker)
                            )
                    )?.let {
                        // A marker is stored only when addMarker returns one.
                        searchResultMarkerList.add(it)
                        it.tag = index
                    }

                    listOfRestaurant.add(
                        Restaurant(
                            result.id, result.image, result.title,
                            result.point_name, result.point_ratio,
                            result.description, result.badge,
                            result.lat, result.lng
                        )
                    )
                }

                // Counts how many of the new markers fall inside the visible map bounds, for the
                // one-time map-viewed event.
                if (!isInitialMapActivity) {
                    var markerInsideScreenCount = 0

                    mMap.run {
                        projection.visibleRegion.latLngBounds.let { visibleRegionLatLngBounds ->
                            searchResultMarkerList.forEach { marker ->
                                if (visibleRegionLatLngBounds.contains(marker.position)) {
                                    markerInsideScreenCount++
                                }
                            }
                        }
                    }

                    traceToolViewModel.logEvent(
                        TraceTool.Event.FOOD_TICKET_MAP_VIEWED,
                        TraceTool.EventContent.FoodTicketMapViewed(markerInsideScreenCount)
                    )

                    isInitialMapActivity = true
                }

                // Show the restaurants in the list
                restaurantAdapter.update(listOfRestaurant, -1)

            } else {
                // Set view to Empty Result
                rvMap?.visibility = View.GONE
                // No markers need removing here, because searchRestaurant already cleared them
                // before the request.
                emptyText?.visibility = View.VISIBLE
            }

            hideKeyboard()
        }
    }

    //region UI SetUp
    private fun initStatusBar() {
        // For dark icons on your status bar
        window.statusBarColor = getColor(R.color.transparent)
        // A light status bar gives dark icons, and the layout flags let content draw behind the
        // transparent status bar.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    private fun initAdapter() {
        rvMap = findViewById(R.id.rvMap)
        rvMap?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        restaurantAdapter = RestaurantAdapter().apply {
            setItemLayoutStyle(1)
            rvMap?.adapter = this

            // Set marker button restaurant click listener
            setOnRestaurantClickListener(object : RestaurantAdapter.OnRestaurantClickListener {
                override fun onClick(restaurant: Restaurant) {
                    navRestaurantFragment(restaurant.id)
                }
            })
        }

        // Snapping settles the list on a single card, which the scroll listener then looks up.
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(rvMap)

        rvMap?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // The three fields below keep their values between callbacks. newLocation keeps the
            // last target it was given, starting from the default location.
            var lastState: Int = RecyclerView.SCROLL_STATE_IDLE
            var newLocation: LatLng = defaultLocation
            var itemPosition: Int = -1

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                val layoutManager: LinearLayoutManager = rvMap?.layoutManager as LinearLayoutManager
                // Returns -1 when no card is fully visible, and the check below then skips the
                // camera move.
                itemPosition = layoutManager.findLastCompletelyVisibleItemPosition()

                // Acts only on the change into idle. For example, DRAGGING then SETTLING then IDLE
                // moves the camera once, when IDLE arrives.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastState != RecyclerView.SCROLL_STATE_IDLE && itemPosition >= 0) {
                    // Reads coordinates from the view model's last result at the same index as the
                    // card. Without a result, the previous newLocation is reused.
                    foodCourtViewModel.lastSearchResult?.let { searchResult ->
                        searchResult.result?.get(itemPosition)?.let { result ->
                            newLocation = LatLng(result.lat, result.lng)
                        }
                    }

                    // Set before moveCamera so that the camera-idle event it causes does not start
                    // a new search.
                    moveCameraAndSearch = false
                    searchResultMarkerList.getOrNull(itemPosition)?.showInfoWindow()

                    // Only the target changes; zoom, bearing and tilt are copied from the current
                    // camera.
                    mMap.moveCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition.Builder()
                                .target(newLocation)
                                .zoom(mMap.cameraPosition.zoom)
                                .bearing(mMap.cameraPosition.bearing)
                                .tilt(mMap.cameraPosition.tilt)
                                .build()
                        )
                    )
                }

                // Remembering the state lets the idle check above detect a transition instead of
                // repeated idle callbacks.
                lastState = newState
            }
        })
    }

    private fun navRestaurantFragment(restaurantID: String) {
        // The target page and restaurant are passed to ContentActivity as the "type" and "ID"
        // extras.
        startActivity(Intent(this, ContentActivity::class.java).apply {
            putExtra("type", "PAGE_RESTAURANT")
            putExtra("ID", restaurantID)
        })
    }
    //endregion

    private fun searchRestaurant() {
        // Clear all old markers
        searchResultMarkerList.forEach { markerResult -> markerResult.remove() }
        searchResultMarkerList.clear()

        // Stores the live camera, which onCreate may have restored earlier.
        cameraPosition = mMap.cameraPosition

        // The coordinate is formatted through decimalFormat and parsed back, which rounds it to at
        // most 15 fraction digits.
        val cameraPosLat =
            decimalFormat.format(cameraPosition?.target?.latitude ?: defaultLocation.latitude).toDouble()
        val cameraPosLng =
            decimalFormat.format(cameraPosition?.target?.longitude ?: defaultLocation.longitude).toDouble()

        // The radius is sent as whole kilometres.
        val mapVisibleDistance: Int = findMapVisibleDistanceToKM()

        // Calling searchWithViewModel
        foodCourtViewModel.foodCourtSearchWithViewModel(
            text = searchKeyWord,

            lat = cameraPosLat,
            lng = cameraPosLng,
            radius = mapVisibleDistance
        )
    }

    /**
     * Returns the distance from the top-left corner of the visible region to the camera target, in
     * kilometres. It is truncated and never less than 1, so 2,700 m gives 2 and 800 m gives 1.
     */
    private fun findMapVisibleDistanceToKM(): Int {
        // Distance from the far-left corner of the visible region to the camera target
        val distance = SphericalUtil.computeDistanceBetween(
            mMap.projection.visibleRegion.farLeft,
            mMap.cameraPosition.target
        )

        Timber.d("Google visible distance $distance")

        // Conversion to Int truncates rather than rounds, so 1,999 m becomes 1.
        val distanceMeterToKilometer = (distance / 1000).toInt()
        // Smallest search KM = 1KM
        return if (distanceMeterToKilometer > 0) distanceMeterToKilometer else 1
    }
}
