/*
 * Exposes a brand's point balance, expiring-point summary and voucher list as LiveData. Each fetch
 * method launches a coroutine in viewModelScope, awaits the matching PointRepo or StoreRepo call
 * and stores the returned SingleEvent-wrapped Resource in its own private MutableLiveData, which
 * observers read through a read-only property.
 */
package com.jalralia.popopoint.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.model.ExpirePointSummary
import com.jalralia.popopoint.model.Point
import com.jalralia.popopoint.model.Voucher
import com.jalralia.popopoint.repo.PointRepo
import com.jalralia.popopoint.repo.StoreRepo
import com.jalralia.popopoint.utils.SingleEvent
import com.jalralia.popopoint.utils.Util
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.launch

class BrandViewModel(private val pointRepo: PointRepo, private val storeRepo: StoreRepo) :
    ViewModel() {
    /**
     * Only this class writes it; it holds null until the first getPoint result arrives.
     */
    private val _point = MutableLiveData<SingleEvent<Resource<Point>>>()
    val point: LiveData<SingleEvent<Resource<Point>>>
        get() = _point

    fun getPoint(brandId: String) {
        viewModelScope.launch {
            val result = pointRepo.getPoint(brandId)
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed; if
            // calls overlap, the one that finishes last wins.
            _point.value = result
        }
    }

    private val _expirePoints = MutableLiveData<SingleEvent<Resource<ExpirePointSummary>>>()
    val expirePoint: LiveData<SingleEvent<Resource<ExpirePointSummary>>>
        get() = _expirePoints

    fun getExpirePoints(
        startAt: String = "",
        endAt: String = "",
        page: String = "0",
        limit: String = "500"
    ) {
        viewModelScope.launch {
            // Empty bounds default to today and 30 days from now, converted from UTC+8 to UTC
            val sdf = SimpleDateFormat("yyyy/MM/dd")
            val calStart = Calendar.getInstance()
            val calEnd = Calendar.getInstance().apply {
                add(Calendar.DATE, 30)
            }
            // ifEmpty replaces only an empty string, so a caller-given bound, even a blank one, is
            // sent as is; both defaults use the device clock at launch time.
            val start = startAt.ifEmpty { Util.transUTC8To0(sdf.format(calStart.time)) }
            val end = endAt.ifEmpty { Util.transUTC8To0(sdf.format(calEnd.time)) }
            // page and limit reach the repo as the strings given, with no numeric check here.
            val result = pointRepo.getExpirePoints(start, end, page, limit)
            _expirePoints.value = result
        }
    }

    private val _vouchers = MutableLiveData<SingleEvent<Resource<Voucher>>>()
    val vouchers: LiveData<SingleEvent<Resource<Voucher>>>
        get() = _vouchers

    /**
     * Takes no brand id, unlike the point calls.
     */
    fun getVouchers() {
        viewModelScope.launch {
            val result = storeRepo.getVouchers()
            _vouchers.value = result
        }
    }
}
