/*
 * Connects the main screen's UI to a set of repositories. Nearly every public fetch method
 * launches a coroutine in viewModelScope, waits for one repository call, and stores the result in
 * a MutableLiveData that is exposed read-only through a LiveData getter. Most results are wrapped
 * as SingleEvent around Resource. Besides these request and response pairs, the class keeps a
 * newbie flag and family barcode settings in SharedPreferenceUtils, copies a district flow into
 * local storage, and reads a config node from Firebase Realtime Database. The calls do not depend
 * on each other, and each LiveData stays empty until its matching method's coroutine has finished.
 */
package com.jalralia.popopoint.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.model.ActiveDays
import com.jalralia.popopoint.model.AddInvoiceResponse
import com.jalralia.popopoint.model.Detail
import com.jalralia.popopoint.model.ExpirePointSummary
import com.jalralia.popopoint.model.FullBrandRule
import com.jalralia.popopoint.model.GoogleAccessRequest
import com.jalralia.popopoint.model.GoogleAccessResponse
import com.jalralia.popopoint.model.HomeConfig
import com.jalralia.popopoint.model.Me
import com.jalralia.popopoint.model.NotificationResponse
import com.jalralia.popopoint.model.PoPoRule
import com.jalralia.popopoint.model.PointSummary
import com.jalralia.popopoint.model.Task
import com.jalralia.popopoint.model.district.DistrictRoom
import com.jalralia.popopoint.repo.DatabaseRepo
import com.jalralia.popopoint.repo.FoodCourtRepo
import com.jalralia.popopoint.repo.InvoiceRepo
import com.jalralia.popopoint.repo.MainRepo
import com.jalralia.popopoint.repo.MeRepo
import com.jalralia.popopoint.repo.NotificationRepo
import com.jalralia.popopoint.repo.PointRepo
import com.jalralia.popopoint.repo.SocialRepo
import com.jalralia.popopoint.repo.TaskRepo
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.SingleEvent
import com.jalralia.popopoint.utils.Util

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * pointRepo is internal rather than private, so other code in the same module can reach it
 * directly.
 */
class MainViewModel(
    private val invoiceRepo: InvoiceRepo,
    private val socialRepo: SocialRepo,
    private val notificationRepo: NotificationRepo,
    internal val pointRepo: PointRepo,
    private val mainRepo: MainRepo,
    private val taskRepo: TaskRepo,
    private val databaseRepo: DatabaseRepo,
    private val meRepo: MeRepo,
    private val foodCourtRepo: FoodCourtRepo,
    private val trace: TraceTool
) : ViewModel() {

    /**
     * Backing field written only by addInvoice, exposed as immutable LiveData by the getter below;
     * most response pairs in this class follow the same shape.
     */
    private val _addInvoiceResponse = MutableLiveData<SingleEvent<Resource<AddInvoiceResponse>>>()
    val addInvoiceResponse: LiveData<SingleEvent<Resource<AddInvoiceResponse>>>
        get() = _addInvoiceResponse

    /**
     * sellerTaxId, encrypt and details default to null and are passed on unchanged. Each call
     * replaces the previous value, so when two calls overlap, observers see whichever finishes
     * last.
     */
    fun addInvoice(invoiceNumber: String, randomNumber: String, sellerTaxId: String?=null, date: String, encrypt: String?=null, details: List<Detail>?=null) {
        viewModelScope.launch {
            // Setting value directly works because viewModelScope dispatches on the main thread.
            _addInvoiceResponse.value= invoiceRepo.addInvoice(invoiceNumber, randomNumber, sellerTaxId, date, encrypt, details)
        }
    }

    private val _googleAccessResponse = MutableLiveData<SingleEvent<Resource<GoogleAccessResponse>>>()
    val googleAccessResponse: LiveData<SingleEvent<Resource<GoogleAccessResponse>>>
        get() = _googleAccessResponse

    fun getGoogleAccessToken(
        clientId: String,
        clientSecret: String,
        code: String,
        idToken: String
    ) {
        viewModelScope.launch {
            // The four arguments go into GoogleAccessRequest by position, so their order must
            // match that constructor.
            _googleAccessResponse.value= socialRepo.getGoogleAccessToken(
                GoogleAccessRequest(clientId,clientSecret,code,idToken)
            )
        }
    }

    private val _googleLoginResponse = MutableLiveData<SingleEvent<Resource<Unit>>>()
    val googleLoginResponse: LiveData<SingleEvent<Resource<Unit>>>
        get() = _googleLoginResponse

    fun googleLogin(accessToken: String){
        viewModelScope.launch {
            _googleLoginResponse.value=socialRepo.googleLogin(accessToken)
        }
    }


    private val _facebookLoginResponse = MutableLiveData<SingleEvent<Resource<Unit>>>()
    val facebookLoginResponse: LiveData<SingleEvent<Resource<Unit>>>
        get() = _facebookLoginResponse

    fun facebookLogin(accessToken: String){
        viewModelScope.launch {
            _facebookLoginResponse.value=socialRepo.facebookLogin(accessToken)
        }
    }

    private val _notifications = MutableLiveData<SingleEvent<Resource<NotificationResponse>>>()
    val notifications: LiveData<SingleEvent<Resource<NotificationResponse>>>
        get() = _notifications

    fun getNotifications(){
        viewModelScope.launch {
            _notifications.value=notificationRepo.getNotifications()
        }
    }

    private val _points = MutableLiveData<SingleEvent<Resource<PointSummary>>>()
    val points: LiveData<SingleEvent<Resource<PointSummary>>>
        get() = _points

    fun getPoints(){
        viewModelScope.launch {
            _points.value=pointRepo.getPoints()
        }
    }
    /**
     * Internal, unlike the other backing fields, so module code can post to it; its public name is
     * expirePoint, without the trailing s.
     */
    internal val _expirePoints = MutableLiveData<SingleEvent<Resource<ExpirePointSummary>>>()
    val expirePoint: LiveData<SingleEvent<Resource<ExpirePointSummary>>>
        get() = _expirePoints

    /**
     * page and limit are passed as strings; the defaults send "0" and "100".
     */
    fun getExpirePoints(startAt: String="", endAt: String="", page: String="0", limit: String="100"){
        viewModelScope.launch {
            val format = SimpleDateFormat("yyyy/MM/dd")
            val today = Calendar.getInstance()
            val futureDate = Calendar.getInstance()
            // Calendar.add rolls over month and year ends. For example, 30 days after the 20th of
            // a 31-day month is the 19th of the next month.
            futureDate.add(Calendar.DATE, +30)
            // Empty bounds default to today through 30 days ahead
            val formattedStartAt = startAt.ifEmpty { Util.transUTC8To0(format.format(today.time)) }
            val formattedEndAt = endAt.ifEmpty { Util.transUTC8To0(format.format(futureDate.time)) }

            // Bounds supplied by the caller are forwarded as given; only the default bounds go
            // through transUTC8To0.
            _expirePoints.value=pointRepo.getExpirePoints(startAt=formattedStartAt, endAt= formattedEndAt, page, limit)
        }
    }

    private val _updatePushTokenResult = MutableLiveData<SingleEvent<Resource<Unit>>>()
    val updatePushTokenResult: LiveData<SingleEvent<Resource<Unit>>>
        get() = _updatePushTokenResult

    fun updatePushToken(pushToken: String){
        viewModelScope.launch {
            _updatePushTokenResult.value=notificationRepo.updatePushToken(pushToken)
        }
    }

    private val _mainConfig = MutableLiveData<SingleEvent<Resource<HomeConfig>>>()
    val mainConfig: LiveData<SingleEvent<Resource<HomeConfig>>>
        get() = _mainConfig

    fun getMainConfig() {
        viewModelScope.launch {
            _mainConfig.value= mainRepo.getMainConfig()
        }
    }

    private val _reward = MutableLiveData<SingleEvent<Resource<Unit>>>()
    val reward: LiveData<SingleEvent<Resource<Unit>>>
        get() = _reward

    fun reward(nickname: String, gender: String, birthday: String) {
        viewModelScope.launch {
            _reward.value= mainRepo.reward(nickname, gender, birthday)
        }
    }

    private val _task = MutableLiveData<SingleEvent<Resource<Task>>>()
    val task: LiveData<SingleEvent<Resource<Task>>>
        get() = _task

    fun getTask(id: Int) {
        viewModelScope.launch {
            _task.value= taskRepo.getTask(id)
        }
    }

    private val _days = MutableLiveData<SingleEvent<Resource<ActiveDays>>>()
    val days: LiveData<SingleEvent<Resource<ActiveDays>>>
        get() = _days

    fun getTaskDays() {
        viewModelScope.launch {
            // Active days come from mainRepo.scanInvoiceTask, not from taskRepo.
            _days.value= mainRepo.scanInvoiceTask()
        }
    }

    /**
     * Brand rules are not wrapped in Resource, so observers receive a bare list with no loading or
     * error state.
     */
    private val _fullBrandRule = MutableLiveData<SingleEvent<List<FullBrandRule>>>()
    val fullBrandRule: LiveData<SingleEvent<List<FullBrandRule>>>
        get() = _fullBrandRule

    fun getBrandRules() {
        viewModelScope.launch {
            _fullBrandRule.value= databaseRepo.getBrandRules()
        }
    }

    private val _poRule = MutableLiveData<SingleEvent<PoPoRule>>()
    val poRule: LiveData<SingleEvent<PoPoRule>>
        get() = _poRule

    fun getPoRule() {
        viewModelScope.launch {
            // A null rule is skipped and the LiveData is left unchanged, so observers get no
            // emission at all.
            databaseRepo.getPopoRule()?.let { _poRule.value = it }
        }
    }

    fun getPointNewbie(){
        viewModelScope.launch{
            // Wait briefly before reading the stored newbie flag
            delay(500)
            // After the delay, posts the flag most recently stored in preferences, for example by
            // setPointNewbie.
            pointNewbie.value= SharedPreferenceUtils.pointNewbie
        }
    }
    /**
     * Created on first access; public and mutable, so any holder can set it, while this class
     * fills it only in getPointNewbie.
     */
    val pointNewbie by lazy { MutableLiveData<Boolean>() }
    /**
     * Writes only to preferences and leaves pointNewbie untouched, so observers see the change
     * only after the next getPointNewbie call.
     */
    fun setPointNewbie(isNewbie: Boolean){
        SharedPreferenceUtils.pointNewbie = isNewbie
    }

    private val _me = MutableLiveData<SingleEvent<Resource<Me>>>()
    val me: LiveData<SingleEvent<Resource<Me>>>
        get() = _me

    /**
     * Written as an expression body, so it returns the launched Job and callers can cancel or join
     * the profile fetch.
     */
    fun getProfile()=viewModelScope.launch{
        _me.value= meRepo.getMe()
    }

    fun insertDistrict(){
        viewModelScope.launch{
            // catch logs an upstream failure and then ends the flow without rethrowing, so a
            // failed fetch inserts nothing and does not crash the coroutine.
            val dList = foodCourtRepo.fetchDistrict()
                .onStart {
                    Timber.d("Get District from server!!")
                }
                .catch { it ->
                    Timber.e("Get District ERROR!! ${it.stackTrace}")
                }
            // Each emitted list is flattened to one DistrictRoom per district, tagged with its
            // city. For example, two cities with three and four districts give seven rows.
            dList.collect{list ->
                val insertList = mutableListOf<DistrictRoom>()
                list.forEach{ districtResult ->
                    districtResult.districts.forEach{ d->
                        insertList.add(DistrictRoom(districtResult.city, d.ID, d.name))
                    }

                }

                // The insert runs once per emission, inside collect, using that emission's rows.
                foodCourtRepo.districtInsert(insertList)
            }
        }
    }

    /**
     * This suspend pass-through and the next one return the repository result straight to the
     * caller's coroutine, with no LiveData involved.
     */
    suspend fun getFirstOfferReward() = mainRepo.getFirstOfferReward()

    suspend fun foodCourtSearchBrand(brandId: String) = foodCourtRepo.foodCourtSearchBrand(brandId)

    // Get family configs from firebase realtime db
    fun getFamilyConfig(){
        // The database instance is looked up by its URL on every call.
        val firebaseDatabase =
            Firebase.database("https://sample-rtdb.example/")
        val myRef = firebaseDatabase.reference
        val familyRef = myRef.child("configs")
        // get does a single read of the configs node; the result arrives in the listener
        // callbacks, not through LiveData.
        familyRef.get().addOnSuccessListener(::onFamilyConfigSuccess).addOnFailureListener(::onFamilyConfigFailure)
    }

    private fun onFamilyConfigSuccess(snapshot: DataSnapshot){
        Timber.e("firebase Got family configs value ${snapshot.value}")
        // Both settings are stored with toString, so a missing child is saved as the text "null".
        SharedPreferenceUtils.familyBarcodeCountLimit = snapshot.child("familymart_barcode_show_count").value.toString()
        SharedPreferenceUtils.familyBarcodeTimeInterval = snapshot.child("familymart_barcode_show_time_interval_in_min").value.toString()
    }

    private fun onFamilyConfigFailure(exception: Exception){
        // Failure is only logged; previously stored barcode settings stay as they were.
        Timber.e("firebase Error family configs getting data $exception")
    }
}
