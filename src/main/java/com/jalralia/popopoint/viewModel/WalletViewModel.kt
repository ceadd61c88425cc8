/*
 * Loads wallet data for the UI: point totals, one brand's points, expiring points, pages of point
 * transactions, and available and used vouchers. Each fetch method launches a coroutine in
 * viewModelScope, so pending work stops when the ViewModel is cleared, and stores the repository
 * result in its own LiveData on the main thread. Callers observe a read-only property and trigger
 * the matching fetch, and no call depends on another. Repeated calls to one method overwrite its
 * value, so the request that finishes last wins.
 */
package com.jalralia.popopoint.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.model.ExpirePointSummary
import com.jalralia.popopoint.model.Point
import com.jalralia.popopoint.model.PointSummary
import com.jalralia.popopoint.model.PointTransactionResponse
import com.jalralia.popopoint.model.Voucher
import com.jalralia.popopoint.repo.PointRepo
import com.jalralia.popopoint.repo.StoreRepo
import com.jalralia.popopoint.utils.SingleEvent
import com.jalralia.popopoint.utils.Util

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.coroutines.launch

class WalletViewModel(private val pointRepo: PointRepo, private val storeRepo: StoreRepo) : ViewModel() {

    /**
     * Every stream pairs a private mutable holder with a getter typed as LiveData, so only this
     * class can publish results.
     */
    private val _points = MutableLiveData<SingleEvent<Resource<PointSummary>>>()
    val points :LiveData<SingleEvent<Resource<PointSummary>>> get() = _points

    fun fetchPoints(){
        viewModelScope.launch {
            _points.value = pointRepo.getPoints()
        }
    }

    private val _point = MutableLiveData<SingleEvent<Resource<Point>>>()
    val point :LiveData<SingleEvent<Resource<Point>>> get() = _point

    fun getPoint(brandId:String){
        viewModelScope.launch {
            _point.value = pointRepo.getPoint(brandId)
        }
    }

    private val _expirePoints = MutableLiveData<SingleEvent<Resource<ExpirePointSummary>>>()
    val expirePoint :LiveData<SingleEvent<Resource<ExpirePointSummary>>> get() = _expirePoints

    /**
     * A non-empty startAt or endAt is passed on unconverted, so callers must already supply the
     * form the repository expects; page and limit travel as strings.
     */
    fun getExpirePoints(startAt:String="", endAt:String="",page:String="0",limit:String="500"){

        viewModelScope.launch {

            // The pattern keeps only the day, so the time of day is dropped before the UTC
            // conversion.
            val sdf = SimpleDateFormat("yyyy/MM/dd")

            val startCal = Calendar.getInstance()

            val endCal = Calendar.getInstance()
            // Adding to DATE rolls the month and year over as needed, so the end bound is thirty
            // calendar days after now.
            endCal.add(Calendar.DATE,30)

            // Empty bounds default to today .. today + 30 days, converted from UTC+8 to UTC
            val startDate = if (!startAt.isNullOrEmpty()) startAt else Util.transUTC8To0(sdf.format(startCal.time))

            val endDate = if (!endAt.isNullOrEmpty()) endAt else Util.transUTC8To0(sdf.format(endCal.time))

            _expirePoints.value = pointRepo.getExpirePoints(startDate,endDate,page,limit)
        }
    }

    private val _pointTransaction = MutableLiveData<SingleEvent<Resource<PointTransactionResponse>>>()
    val pointTransaction :LiveData<SingleEvent<Resource<PointTransactionResponse>>> get() = _pointTransaction

    fun getPointTransaction(brandId:String, cursor:String? = null, limit:Int=10){
        viewModelScope.launch {
            _pointTransaction.value = pointRepo.getPointTransaction(brandId,cursor,limit)
        }
    }

    private val _vouchers = MutableLiveData<SingleEvent<Resource<Voucher>>>()
    val vouchers: LiveData<SingleEvent<Resource<Voucher>>> get() = _vouchers

    fun fetchVouchers(){
        viewModelScope.launch {
            _vouchers.value = storeRepo.getVouchers()
        }
    }

    private val _usedVouchers = MutableLiveData<SingleEvent<Resource<Voucher>>>()
    val usedVouchers: LiveData<SingleEvent<Resource<Voucher>>> get() = _usedVouchers

    fun fetchUsedVouchers(){
        viewModelScope.launch {
            _usedVouchers.value = storeRepo.getUsedVouchers()
        }
    }

}
