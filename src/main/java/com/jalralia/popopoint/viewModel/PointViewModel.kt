/*
 * Loads point data for the screens through PointRepo and publishes each result as an observable
 * stream. Each public function launches a coroutine in viewModelScope, awaits one repo call, and
 * assigns the result, wrapped in SingleEvent and Resource, to its own private MutableLiveData,
 * which is exposed read-only. The four streams (summary, single brand, expiring points,
 * transactions) share no state, so they can be called in any order. A new call replaces that
 * stream's value, and if calls overlap, the one that finishes last wins.
 */
package com.jalralia.popopoint.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.model.Brand
import com.jalralia.popopoint.model.ExpirePointSummary
import com.jalralia.popopoint.model.Point
import com.jalralia.popopoint.model.PointSummary
import com.jalralia.popopoint.model.PointTransactionResponse
import com.jalralia.popopoint.repo.PointRepo
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.SingleEvent
import com.jalralia.popopoint.utils.Util
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.launch

class PointViewModel(private val pointRepo: PointRepo) : ViewModel() {

    private val _points = MutableLiveData<SingleEvent<Resource<PointSummary>>>()
    val points: LiveData<SingleEvent<Resource<PointSummary>>> get() = _points
    /**
     * Read once when the view model is built, so later changes to the stored brands are not seen
     * unless this var is reassigned.
     */
    var brandList: List<Brand> = SharedPreferenceUtils.brands
    fun loadPoints() {
        viewModelScope.launch {
            _points.value = pointRepo.getPoints()
        }
    }

    private val _point = MutableLiveData<SingleEvent<Resource<Point>>>()
    val point: LiveData<SingleEvent<Resource<Point>>> get() = _point
    fun getPoint(brandId: String) {
        viewModelScope.launch {
            _point.value = pointRepo.getPoint(brandId)
        }
    }

    private val _expirePoints = MutableLiveData<SingleEvent<Resource<ExpirePointSummary>>>()
    val expirePoint: LiveData<SingleEvent<Resource<ExpirePointSummary>>> get() = _expirePoints

    // Empty bounds default to the range from today to 30 days ahead, converted from UTC+8 to UTC.
    fun getExpirePoints(startAt: String = "", endAt: String = "", page: String = "0", limit: String = "500") {
        viewModelScope.launch {
            // Only the date part is formatted, so the time of day is dropped before the
            // conversion.
            val sdf = SimpleDateFormat("yyyy/MM/dd")
            val startTimeUTC8 = Calendar.getInstance()
            val endTimeUTC8 = Calendar.getInstance()
            // Calendar.add rolls over month and year ends, so the default window is always 30
            // calendar days from today's date.
            endTimeUTC8.add(Calendar.DATE, 30)
            // A non-empty startAt goes to the repo as-is, without the UTC+8-to-UTC conversion
            // applied to the default.
            val start = if(startAt.isEmpty()) Util.transUTC8To0(sdf.format(startTimeUTC8.time)) else startAt
            val end = if(endAt.isEmpty()) Util.transUTC8To0(sdf.format(endTimeUTC8.time)) else endAt
            _expirePoints.value =  pointRepo.getExpirePoints(start, end, page, limit)
        }
    }

    private val _pointTransaction = MutableLiveData<SingleEvent<Resource<PointTransactionResponse>>>()
    val pointTransaction: LiveData<SingleEvent<Resource<PointTransactionResponse>>> get() = _pointTransaction
    /**
     * The cursor and limit pass straight to the repo, with a null cursor and 10 items by default.
     */
    fun getPointTransaction(brandId: String, cursor: String? = null, limit: Int = 10) {
        viewModelScope.launch {
            _pointTransaction.value = pointRepo.getPointTransaction(brandId, cursor, limit)
        }
    }
}
