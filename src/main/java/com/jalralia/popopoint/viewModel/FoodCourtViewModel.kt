/*
 * Backs the food court screens: searches restaurants, narrows the results, and loads points,
 * expiring points and vouchers through three repositories. Plain suspend functions pass repository
 * calls straight through, while the launcher functions run in viewModelScope and publish results
 * as SingleEvent-wrapped LiveData. All four search launchers share one pipeline that toggles the
 * loading flag, stores the unfiltered result, clears the saved filter, and rebuilds tagSet and
 * descSet. filterSearchResult and lastQueryResultGo only work after a search has succeeded,
 * because both read the stored result and post to the same searchResult stream.
 */
package com.jalralia.popopoint.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.fragment.foodCourt.SearchFilterBottomFragment
import com.jalralia.popopoint.model.Coupon
import com.jalralia.popopoint.model.ExpirePointSummary
import com.jalralia.popopoint.model.Point
import com.jalralia.popopoint.model.Voucher
import com.jalralia.popopoint.model.district.City
import com.jalralia.popopoint.model.district.District
import com.jalralia.popopoint.model.foodCourt.RedeemMixPointReq
import com.jalralia.popopoint.model.foodCourt.SearchResult
import com.jalralia.popopoint.model.search.SearchHistory
import com.jalralia.popopoint.repo.FoodCourtRepo
import com.jalralia.popopoint.repo.PointRepo
import com.jalralia.popopoint.repo.StoreRepo
import com.jalralia.popopoint.utils.LocationUtil
import com.jalralia.popopoint.utils.SingleEvent
import com.jalralia.popopoint.utils.Util

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import timber.log.Timber

class FoodCourtViewModel(
    private val foodCourtRepo: FoodCourtRepo,
    internal val pointRepo: PointRepo,
    private val storeRepo: StoreRepo
) : ViewModel() {

    private val _point = MutableLiveData<SingleEvent<Resource<Point>>>()
    val point: LiveData<SingleEvent<Resource<Point>>> get() = _point

    internal val _expirePoints = MutableLiveData<SingleEvent<Resource<ExpirePointSummary>>>()
    val expirePoint: LiveData<SingleEvent<Resource<ExpirePointSummary>>> get() = _expirePoints

    /**
     * Passes the repository result through unchanged and touches no LiveData, so callers must run
     * it in their own coroutine; the default id applies when none is given.
     */
    suspend fun fetchFoodCourt(id: String = "9") = foodCourtRepo.fetchFoodCourt(id)
    suspend fun fetchRestaurant(id: String) = foodCourtRepo.fetchRestaurant(id)

    suspend fun foodCourtKeyWords() = foodCourtRepo.foodCourtKeyWords()
    /**
     * The default coordinates and radius apply only when the caller leaves them out; the values go
     * to the repository unchanged.
     */
    suspend fun foodCourtSearch(text: String, lat: Double = 25.0, lng: Double = 121.0, radius: Int = 1000) =
        foodCourtRepo.foodCourtSearch(text, lat, lng, radius)

    /**
     * One flag is shared by every search launcher, so overlapping searches each raise it and the
     * first to finish lowers it.
     */
    internal val _loadingState = MutableLiveData<SingleEvent<Boolean>>()
    val loadingState: LiveData<SingleEvent<Boolean>> get() = _loadingState

    /**
     * Carries both fresh search results and the filtered subsets or reposts made by
     * filterSearchResult and lastQueryResultGo.
     */
    internal val _searchResult = MutableLiveData<SingleEvent<SearchResult>>()
    val searchResult: LiveData<SingleEvent<SearchResult>> get() = _searchResult

    /**
     * Always the unfiltered result of the latest successful search; filters start from this, not
     * from what was last posted.
     */
    internal var _lastSearchResult: SearchResult? = null
    val lastSearchResult get() = _lastSearchResult
    /**
     * Set by filterSearchResult and reset to null on each successful search, so a filter chosen
     * for old results is not shown against new ones.
     */
    var lastFilterSelection: SearchFilterBottomFragment.LastFilterSelection? = null

    fun foodCourtSearchWithViewModel(text: String, lat: Double = 25.0, lng: Double = 121.0, radius: Int = 1000) {

        viewModelScope.launch {

            foodCourtRepo.foodCourtSearchWithHttpResponse(text, lat, lng, radius)
                .onStart {
                    // The loading flag is raised before the request starts. It is lowered on
                    // Success, on Failure and when the request throws.
                    _loadingState.postValue(SingleEvent(true))
                }
                .catch {
                    // The exception is swallowed here: nothing is posted to searchResult, and the
                    // previous stored result and tag sets stay as they were.
                    _loadingState.postValue(SingleEvent(false))
                }
                .collect {
                    // Success changes the result and the tag sets. Failure only lowers the loading
                    // flag. Other Resource values leave everything as it was.
                    if (it is Resource.Failure) _loadingState.postValue(SingleEvent(false))
                    if (it is Resource.Success) {
                        // Stored before posting, so a filterSearchResult call triggered by the
                        // observer already sees the new data.
                        _lastSearchResult = it.value
                        lastFilterSelection = null
                        _searchResult.postValue(SingleEvent(it.value))
                        _loadingState.postValue(
                            SingleEvent(false)
                        )

                        // Both sets are rebuilt from scratch and drop duplicates; items tagged [a,
                        // b] and [b, c] give tagSet {a, b, c}.
                        tagSet.clear()
                        descSet.clear()
                        // Reads back through the getter, which returns the value just stored; a
                        // null result list leaves both sets empty.
                        lastSearchResult?.result?.let {
                            for (item in it) {
                                tagSet.addAll(item.tags)
                                // Blank regions are skipped so descSet never holds an empty entry.
                                if (item.region.isNotBlank()) {
                                    descSet.add(item.region)
                                }
                            }
                        }

                    }
                }
        }

    }


    /**
     * Written only by setSelectedDistrict; foodCourtSearchByDistrict takes its district as an
     * argument and does not read this.
     */
    private var _districtID: String? = null
    val districtID: String? get() = _districtID

    fun setSelectedDistrict(districtID: String) {
        _districtID = districtID
    }
    /**
     * Same pipeline as foodCourtSearchWithViewModel, but the repository query is keyed by district
     * and text.
     */
    fun foodCourtSearchByDistrict(district: String, text: String) {
        viewModelScope.launch {
            foodCourtRepo.foodCourtSearchByDistrictHttpResponse(district, text)
                .onStart {
                    _loadingState.postValue(SingleEvent(true))
                }
                .catch {
                    _loadingState.postValue(SingleEvent(false))
                }
                .collect {
                    if (it is Resource.Failure) _loadingState.postValue(SingleEvent(false))
                    if (it is Resource.Success) {
                        _lastSearchResult = it.value
                        lastFilterSelection = null
                        _searchResult.postValue(SingleEvent(it.value))
                        _loadingState.postValue(
                            SingleEvent(false)
                        )
                        tagSet.clear()
                        descSet.clear()
                        lastSearchResult?.result?.let {
                            for (item in it) {
                                tagSet.addAll(item.tags)
                                if (item.region.isNotBlank()) {
                                    descSet.add(item.region)
                                }
                            }
                        }

                    }
                }
        }

    }

    /**
     * Unlike the text search, latitude and longitude default to null here and are passed on as
     * null.
     */
    suspend fun foodCourtSearchByTags(
        text: List<String>,
        lat: Double? = null,
        lng: Double? = null,
        radius: Int = 1000
    ) =
        foodCourtRepo.foodCourtSearchByTags(text, lat, lng, radius)

    /**
     * Same pipeline as the other launchers, with a tag list as the query.
     */
    fun foodCourtSearchByTagsWithViewModel(
        text: List<String>,
        lat: Double? = null,
        lng: Double? = null,
        radius: Int = 1000
    ) {
        viewModelScope.launch {
            foodCourtRepo.foodCourtSearchByTagsHttpResponse(text, lat, lng, radius)
                .onStart {
                    _loadingState.postValue(SingleEvent(true))
                }
                .catch {
                    _loadingState.postValue(SingleEvent(false))
                }
                .collect {
                    if (it is Resource.Failure) _loadingState.postValue(SingleEvent(false))
                    if (it is Resource.Success) {
                        _lastSearchResult = it.value
                        lastFilterSelection = null
                        _searchResult.postValue(SingleEvent(it.value))
                        _loadingState.postValue(
                            SingleEvent(false)
                        )
                        tagSet.clear()
                        descSet.clear()
                        lastSearchResult?.result?.let {
                            for (item in it) {
                                tagSet.addAll(item.tags)
                                if (item.region.isNotBlank()) {
                                    descSet.add(item.region)
                                }
                            }
                        }

                    }
                }
        }
    }

    suspend fun foodCourtSearchBrand(id: String) = foodCourtRepo.foodCourtSearchBrand((id))
    /**
     * Same pipeline again, with the query keyed by a brand id.
     */
    fun foodCourtSearchBrandWithViewModel(
        id: String
    ) {
        viewModelScope.launch {
            foodCourtRepo.foodCourtSearchBrandByHttpResponse(id)
                .onStart {
                    _loadingState.postValue(SingleEvent(true))
                }
                .catch {
                    _loadingState.postValue(SingleEvent(false))
                }
                .collect {
                    if (it is Resource.Failure) _loadingState.postValue(SingleEvent(false))
                    if (it is Resource.Success) {
                        _lastSearchResult = it.value
                        lastFilterSelection = null
                        _searchResult.postValue(SingleEvent(it.value))
                        _loadingState.postValue(
                            SingleEvent(false)
                        )
                        tagSet.clear()
                        descSet.clear()
                        lastSearchResult?.result?.let {
                            for (item in it) {
                                tagSet.addAll(item.tags)
                                if (item.region.isNotBlank()) {
                                    descSet.add(item.region)
                                }
                            }
                        }

                    }
                }
        }
    }

    /**
     * Rebuilt only when a search succeeds, never by filtering, so they always list the tags and
     * regions of the full stored result.
     */
    var tagSet: MutableSet<String> = mutableSetOf<String>()
    var descSet: MutableSet<String> = mutableSetOf<String>()


    suspend fun getSuggest(id: String) = foodCourtRepo.getSuggest(id)
    suspend fun redeemMixPoints(body: RedeemMixPointReq) = foodCourtRepo.redeemMixPoint(body)
    /**
     * viewModelScope runs on the main dispatcher, which is why assigning value directly is
     * allowed; each call delivers a new SingleEvent.
     */
    fun getPoint(brandId: String) {
        viewModelScope.launch {
            _point.value = pointRepo.getPoint(brandId)
        }
    }

    /**
     * Empty bounds default to a window from today to 30 days ahead; page and limit are passed on
     * as strings without change.
     */
    fun getExpirePoints(
        startAt: String = "",
        endAt: String = "",
        page: String = "0",
        limit: String = "500"
    ) {
        viewModelScope.launch {
            // Dates are formatted in the device's default locale and time zone, then converted by
            // Util.transUTC8To0.
            val dateFormat = SimpleDateFormat("yyyy/MM/dd")

            val startDate = Calendar.getInstance()
            val endDate = Calendar.getInstance()
            // Adding days rolls over month and year ends, so a call near the end of a month gets
            // an end date in a later month.
            endDate.add(Calendar.DAY_OF_MONTH, 30)

            // Only an empty string triggers the default; a given bound is passed on as is, without
            // the conversion.
            val start = if (startAt.isEmpty()) Util.transUTC8To0(dateFormat.format(startDate.time))
            else startAt
            val end = if (endAt.isEmpty()) Util.transUTC8To0(dateFormat.format(endDate.time))
            else endAt

            _expirePoints.value =
                pointRepo.getExpirePoints(start, end, page, limit)
        }
    }

    var unUseCoupon = listOf<Coupon>()


    suspend fun getCity(): List<City> {
        return foodCourtRepo.getCity()
    }

    suspend fun getDistrict(city: String): List<District> {
        return foodCourtRepo.getDistrict(city)
    }

    suspend fun fetchBranchRestaurant(brandID: String) =
        foodCourtRepo.fetchBranchRestaurant(brandID)

    /**
     * Fire-and-forget: the insert runs in its own coroutine, so a getSearchHistory call right
     * after may not yet include it.
     */
    fun setSearchHistory(searchText: String) {
        viewModelScope.launch {
            foodCourtRepo.insertSearchHistory(searchText)
        }
    }

    suspend fun getSearchHistory(): List<SearchHistory> {
        return foodCourtRepo.getSearchHistory()
    }

    private val _vouchers = MutableLiveData<SingleEvent<Resource<Voucher>>>()
    val vouchers: LiveData<SingleEvent<Resource<Voucher>>> get() = _vouchers

    fun fetchVouchers() {
        viewModelScope.launch {
            _vouchers.value = storeRepo.getVouchers()
        }
    }

    var usedCoupons = listOf<Coupon>()
    /**
     * Kept apart from _vouchers so used and available vouchers are observed and refreshed
     * independently.
     */
    private val _usedVouchers = MutableLiveData<SingleEvent<Resource<Voucher>>>()
    val usedVouchers: LiveData<SingleEvent<Resource<Voucher>>> get() = _usedVouchers

    /**
     * Reposts the unfiltered stored result as a new event, so observers that already consumed it
     * get it again; does nothing when no search has succeeded.
     */
    fun lastQueryResultGo() {
        lastSearchResult?.let {
            _searchResult.postValue(SingleEvent(it))
        }
    }

    fun fetchUsedVouchers() {
        viewModelScope.launch {
            _usedVouchers.value = storeRepo.getUsedVouchers()
        }
    }

    /**
     * Each non-null criterion narrows the stored result in turn (distance, then payment type, then
     * tag), and the survivors are posted as a new SearchResult.
     */
    fun filterSearchResult(
        distance: String?,
        type: String?,
        tag: String?
    ) {

        var filterResult = lastSearchResult?.result
        // The user's position is read from LocationUtil at call time and is used only by the
        // distance step.
        val userLatLng = LatLng(LocationUtil.latitude, LocationUtil.longitude)
        // distance is given in kilometres, 50 km when missing or not a number
        val distanceInt = distance?.toLongOrNull() ?: 50
        // Example: "3" becomes 3000.0 metres and "abc" becomes 50000.0; a null distance skips the
        // distance step entirely.
        val distanceDouble = distanceInt * 1000.0
        Timber.d(">>>>>>filterSearchResult $distance $type $tag")
        //保存過濾狀態
        lastFilterSelection = SearchFilterBottomFragment.LastFilterSelection(distance, type, tag)

        distance?.let {
            // Comparison is strict, so an item exactly at the limit is dropped.
            filterResult = lastSearchResult?.result?.filter {
                diffRange(userLatLng, LatLng(it.lat, it.lng)) < distanceDouble
            }
        }

        type?.let {
            filterResult = filterResult?.filter {
                // The type must equal one whole "#"-separated segment: "cash#card" matches "card"
                // but not "car".
                val payTypes = it.description.split("#")
                payTypes.contains(type)
            }
        }

        tag?.let {
            filterResult = filterResult?.filter {
                // Exact tag equality; there is no partial or case-insensitive match.
                it.tags.contains(tag)
            }
        }

        // Nothing is posted when no result is stored, but an empty match list is still posted as
        // an empty SearchResult.
        filterResult?.let {
            _searchResult.postValue(SingleEvent(SearchResult(it)))
        }
    }


    /**
     * Great-circle distance in metres, which is why the limit above is converted from kilometres.
     */
    private fun diffRange(startAt: LatLng, endAt: LatLng) =
        SphericalUtil.computeDistanceBetween(startAt, endAt)

}
