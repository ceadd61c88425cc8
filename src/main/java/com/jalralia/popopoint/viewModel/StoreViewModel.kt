/*
 * Loads store data (shop config, brands, tickets, brand reward rules, vouchers, used vouchers, a
 * task) and runs ticket redemption through three repositories. Each fetch method launches a
 * coroutine in viewModelScope, awaits the repository call, and stores the result in its own
 * LiveData, which screens watch through the matching getter. The coroutines are cancelled when the
 * ViewModel is cleared. The food court calls work differently: they hand back a Flow from the
 * repository and store nothing here.
 */
package com.jalralia.popopoint.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.model.Brand
import com.jalralia.popopoint.model.BrandRewardRules
import com.jalralia.popopoint.model.Brands
import com.jalralia.popopoint.model.Coupon
import com.jalralia.popopoint.model.HomeConfig
import com.jalralia.popopoint.model.RedeemResponse
import com.jalralia.popopoint.model.Task
import com.jalralia.popopoint.model.Ticket
import com.jalralia.popopoint.model.TicketResponse
import com.jalralia.popopoint.model.Voucher
import com.jalralia.popopoint.model.foodCourt.RedeemMixPointReq
import com.jalralia.popopoint.model.foodCourt.RedeemMixPointResponse
import com.jalralia.popopoint.model.foodCourt.SearchResult
import com.jalralia.popopoint.model.foodCourt.Trial
import com.jalralia.popopoint.repo.FoodCourtRepo
import com.jalralia.popopoint.repo.StoreRepo
import com.jalralia.popopoint.repo.TaskRepo
import com.jalralia.popopoint.utils.SingleEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Each remote fetch uses the same pattern: a private MutableLiveData, a getter that exposes it
 * read-only, and a fetch or action method that fills it.
 */
class StoreViewModel(
    private val storeRepo: StoreRepo, private val taskRepo: TaskRepo,private val foodCourtRepo: FoodCourtRepo
) : ViewModel() {

    /**
     * Nothing in this class adds to this list, and getAllCoupon returns this same list object, so
     * a caller sees any later changes made to it.
     */
    internal val allCoupon = mutableListOf<Coupon>()

    fun getAllCoupon(): List<Coupon> = allCoupon

    /**
     * This call gives no result or completion signal to the caller. A caller that needs the stored
     * brands must read them some other way.
     */
    fun insertBrands(brands: List<Brand>) {
        viewModelScope.launch {
            storeRepo.insertBrands(brands)
        }
    }


    fun insertTickets(tickets: List<Ticket>) {
        viewModelScope.launch {
            storeRepo.insertTickets(tickets)
        }
    }

    private val _shopConfig = MutableLiveData<SingleEvent<Resource<HomeConfig>>>()
    fun getShopConfig(): LiveData<SingleEvent<Resource<HomeConfig>>> = _shopConfig
    fun fetchShopConfig() {
        viewModelScope.launch {
            // Assigning value directly works here because viewModelScope runs on the main
            // dispatcher. Each call replaces whatever result was there before.
            _shopConfig.value = storeRepo.getShopConfig()
        }
    }

    private val _brands = MutableLiveData<SingleEvent<Resource<Brands>>>()
    fun getBrands(): LiveData<SingleEvent<Resource<Brands>>> = _brands

    fun fetchBrands() {
        viewModelScope.launch {
            _brands.value = storeRepo.getBrands()
        }
    }

    private val _tickets = MutableLiveData<SingleEvent<Resource<TicketResponse>>>()
    fun getTickets(): LiveData<SingleEvent<Resource<TicketResponse>>> = _tickets
    fun fetchTickets() {
        viewModelScope.launch {
            _tickets.value = storeRepo.getTickets()
        }
    }

    private val _brandRules = MutableLiveData<SingleEvent<Resource<BrandRewardRules>>>()
    fun getBrandRules(): LiveData<SingleEvent<Resource<BrandRewardRules>>> = _brandRules
    fun fetchBrandRules() {
        viewModelScope.launch {
            _brandRules.value = storeRepo.getBrandRules()
        }
    }

    private val _vouchers = MutableLiveData<SingleEvent<Resource<Voucher>>>()
    fun getVouchers(): LiveData<SingleEvent<Resource<Voucher>>> = _vouchers
    fun fetchVouchers() {
        viewModelScope.launch {
            _vouchers.value = storeRepo.getVouchers()
        }
    }

    private val _usedVouchers = MutableLiveData<SingleEvent<Resource<Voucher>>>()
    fun getUsedVouchers(): LiveData<SingleEvent<Resource<Voucher>>> = _usedVouchers
    fun fetchUsedVouchers() {
        viewModelScope.launch {
            _usedVouchers.value = storeRepo.getUsedVouchers()
        }
    }

    private val _redeem = MutableLiveData<SingleEvent<Resource<RedeemResponse>>>()
    fun getRedeem(): LiveData<SingleEvent<Resource<RedeemResponse>>> = _redeem
    /**
     * The point amount goes to the repository as a String. Only the most recent redeem result
     * stays in _redeem, so two quick redeems leave observers with the last one to finish.
     */
    fun redeem(ticketId: String,brandId:String,point:String) {
        viewModelScope.launch {
            _redeem.value = storeRepo.redeem(ticketId,brandId,point)
        }
    }

    private val _task = MutableLiveData<SingleEvent<Resource<Task>>>()
    fun getTask(): LiveData<SingleEvent<Resource<Task>>> = _task
    /**
     * This overload shares its name with the getter above. Passing an id starts the load, and the
     * no-argument version returns the LiveData to observe.
     */
    fun getTask(id: Int) {
        viewModelScope.launch {
            _task.value = taskRepo.getTask(id)
        }
    }

    /**
     * These Flows are not collected in viewModelScope, so the caller collects them in its own
     * scope and owns their lifetime.
     */
    suspend fun trial(ticketID:String): Flow<Trial> = foodCourtRepo.getSuggest(ticketID)
    suspend fun redeemMixPoint(body: RedeemMixPointReq): Flow<RedeemMixPointResponse> = foodCourtRepo.redeemMixPoint(body)
    suspend fun foodCourtSearchBrand(brandID: String): Flow<SearchResult> = foodCourtRepo.foodCourtSearchBrand(brandID)
}
