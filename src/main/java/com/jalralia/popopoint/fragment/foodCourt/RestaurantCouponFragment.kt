/*
 * Shows one restaurant's coupons in four sections, one per ticket type, each with a RecyclerView
 * inside a container that is hidden when its list is empty. initRequest reads the restaurant ID
 * and asks the view model for vouchers and used vouchers. initObserve waits for the used-vouchers
 * result, stores its coupons on the view model, then collects the restaurant flow to get brandID
 * and tickets. The cached online tickets are then split into the sections by updateByTicketType,
 * which depends on brandID having been set first. Tapping any ticket looks it up again in the
 * cache and pushes StoreConfirmFragment.
 */
package com.jalralia.popopoint.fragment.foodCourt

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.adapter.foodCourt.RestaurantTicketAdapter
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.fragment.shop.StoreConfirmFragment
import com.jalralia.popopoint.model.Coupon
import com.jalralia.popopoint.model.Ticket
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.viewModel.FoodCourtViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class RestaurantCouponFragment : BaseFragment() {
    /**
     * One list per section; they are bound in initView and must exist before init attaches
     * adapters.
     */
    private lateinit var rvCouponWelcome: RecyclerView
    private lateinit var rvCouponProduct: RecyclerView
    private lateinit var rvCouponDiscount: RecyclerView
    private lateinit var rvCouponResist: RecyclerView

    /**
     * Made visible only when the cache holds no online ticket at all.
     */
    lateinit var couponEmpty: LinearLayout
    lateinit var couponWelcome: ConstraintLayout
    lateinit var couponProduct: ConstraintLayout
    lateinit var couponDiscount: ConstraintLayout
    lateinit var couponResist: ConstraintLayout

    /**
     * Created in init; every later call uses ?. so nothing happens if init has not run.
     */
    var welcomeAdapter: RestaurantTicketAdapter? = null
    var productAdapter: RestaurantTicketAdapter? = null
    var cashAdapter: RestaurantTicketAdapter? = null
    var resistAdapter: RestaurantTicketAdapter? = null

    /**
     * Set by newInstance and again from arguments in initRequest, so it is restored when the
     * system recreates the fragment from its Bundle.
     */
    var restaurantID: String = ""
    /**
     * Comes from the fetched restaurant and scopes both the ticket filter and the used-coupon
     * filter to this brand.
     */
    var brandID: String = ""

    private val foodCourtViewModel: FoodCourtViewModel by viewModel()
    private var foodCourtJob: Job? = null

    /**
     * Cleared before refilling on each emission, so repeated emissions do not duplicate entries.
     */
    val tickets: MutableList<com.jalralia.popopoint.model.foodCourt.Ticket> = mutableListOf()
    /**
     * Only set by newInstance; its ticket_ids hide matching welcome rewards.
     */
    private var unUsedCoupon: List<Coupon> = emptyList()

    companion object {
        private const val ARG_RESTAURANT_ID = "restaurantID"

        fun newInstance(restaurantID: String, unUsedCoupon: List<Coupon>): RestaurantCouponFragment {
            return RestaurantCouponFragment().apply {
                this.restaurantID = restaurantID
                this.unUsedCoupon = unUsedCoupon
                arguments = Bundle().apply { putString(ARG_RESTAURANT_ID, restaurantID) }
            }
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_restaurant_coupon

    private fun initView() {
        rvCouponWelcome = rootView.findViewById(R.id.rv_coupon_welcome)
        rvCouponProduct = rootView.findViewById(R.id.rv_coupon_product)
        rvCouponDiscount = rootView.findViewById(R.id.rv_coupon_discount)
        rvCouponResist = rootView.findViewById(R.id.rv_coupon_resist)

        couponEmpty = rootView.findViewById(R.id.coupon_empty)
        couponWelcome = rootView.findViewById(R.id.coupon_welcome)
        couponProduct = rootView.findViewById(R.id.coupon_product)
        couponDiscount = rootView.findViewById(R.id.coupon_discount)
        couponResist = rootView.findViewById(R.id.coupon_resist)
    }

    override fun init() {
        initView()

        // The four adapters are set up the same way: each click logs BRAND_ACTION and opens the
        // confirm screen for the clicked ticket id.
        welcomeAdapter = RestaurantTicketAdapter().also {
            rvCouponWelcome.run {
                adapter = it
                layoutManager = LinearLayoutManager(rootView.context, RecyclerView.VERTICAL, false)
            }
            it.setOnClickListener {id ->
                traceEvent(TraceTool.Event.BRAND_ACTION, TraceTool.EventContent.None)
                navStoreConfirmFragment(id)
            }
        }

        productAdapter = RestaurantTicketAdapter().also {
            rvCouponProduct.run {
                adapter = it
                layoutManager = LinearLayoutManager(rootView.context, RecyclerView.VERTICAL, false)
            }
            it.setOnClickListener {id ->
                traceEvent(TraceTool.Event.BRAND_ACTION, TraceTool.EventContent.None)
                navStoreConfirmFragment(id)
            }
        }

        cashAdapter = RestaurantTicketAdapter().also {
            rvCouponDiscount.run {
                adapter = it
                layoutManager = LinearLayoutManager(rootView.context, RecyclerView.VERTICAL, false)
            }
            it.setOnClickListener {id ->
                traceEvent(TraceTool.Event.BRAND_ACTION, TraceTool.EventContent.None)
                navStoreConfirmFragment(id)
            }
        }

        resistAdapter = RestaurantTicketAdapter().also {
            rvCouponResist.run {
                adapter = it
                layoutManager = LinearLayoutManager(rootView.context, RecyclerView.VERTICAL, false)
            }
            it.setOnClickListener {id ->
                traceEvent(TraceTool.Event.BRAND_ACTION, TraceTool.EventContent.None)
                navStoreConfirmFragment(id)
            }
        }
    }

    override fun initObserve() {
        // getContentIfNotHandled yields each result once, so observing again does not start a
        // second restaurant fetch.
        foodCourtViewModel.usedVouchers.observe(viewLifecycleOwner) { ticketEvent ->
            hideLoading()
            ticketEvent.getContentIfNotHandled()?.let { result ->
                when(result) {
                    is Resource.Success -> {
                        // The success value is treated as a Voucher; its coupons are the used ones
                        // later excluded from welcome rewards.
                        val ticket = result.value as com.jalralia.popopoint.model.Voucher
                        foodCourtViewModel.usedCoupons = ticket.coupons
                        foodCourtJob = lifecycleScope.launch {
                            foodCourtViewModel.fetchRestaurant(restaurantID)
                                .onStart {
                                    showLoading()
                                }
                                .catch {
                                    hideLoading()
                                    Util.apiErrorHandle(requireContext(), it, ::showDialog)
                                }
                                .collectLatest {
                                    hideLoading()
                                    brandID = it.brandID
                                    tickets.run {
                                        this.clear()
                                        this.addAll(it.tickets)
                                    }
                                    // If the cached brands have no entry for brandID, the adapters
                                    // keep their previous brand.
                                    val brandInfo = SharedPreferenceUtils.brands.find {bd ->
                                        bd.id == brandID
                                    }
                                    brandInfo?.let { bd ->
                                        welcomeAdapter?.setBrand(bd)
                                        productAdapter?.setBrand(bd)
                                        cashAdapter?.setBrand(bd)
                                        resistAdapter?.setBrand(bd)
                                    }
                                    // Flattens cached tickets grouped by brand into one list,
                                    // stamping each with its group's brand_id and turning a null
                                    // type into TYPE_UNKNOWN, which matches no section. For
                                    // example, brand A with 2 tickets and brand B with 1 gives 3
                                    // tickets, the first two tagged A. Only online tickets are
                                    // kept.
                                    val ticketInfo = SharedPreferenceUtils.tickets.flatMap { t ->
                                        t.tickets.map { tt ->
                                            tt.copy(type = tt.type ?: Ticket.TicketType.TYPE_UNKNOWN, brand_id = t.brand_id)
                                        }
                                    }.filter { tt ->
                                        tt.is_online
                                    }
                                    // This check spans all brands, before the per-brand filter in
                                    // updateByTicketType.
                                    if (ticketInfo.isEmpty()) {
                                        couponEmpty.visibility = View.VISIBLE
                                    } else {
                                        welcomeAdapter?.run {
                                            // Sections map to types: welcome to WELCOME_REWARD,
                                            // product to OFF_LINE, discount to RESTAURANT, resist
                                            // to EC.
                                            updateByTicketType(couponWelcome, this, ticketInfo, Ticket.TicketType.TYPE_WELCOME_REWARD)
                                        }
                                        productAdapter?.run {
                                            updateByTicketType(couponProduct, this, ticketInfo, Ticket.TicketType.TYPE_OFF_LINE)
                                        }
                                        cashAdapter?.run {
                                            updateByTicketType(couponDiscount, this, ticketInfo, Ticket.TicketType.TYPE_RESTAURANT)
                                        }
                                        resistAdapter?.run {
                                            updateByTicketType(couponResist, this, ticketInfo, Ticket.TicketType.TYPE_EC)
                                        }
                                    }
                                }
                        }
                    }
                    is Resource.Failure -> {
                        errorHandler(result)
                    }
                }
            }
        }
    }

    override fun initRequest() {
        // The argument wins over the field, since the field resets to "" after recreation.
        arguments?.getString(ARG_RESTAURANT_ID)?.let { restaurantID = it }
        // Both requests start here; only the used-vouchers result is observed in this class.
        foodCourtViewModel.fetchVouchers()
        foodCourtViewModel.fetchUsedVouchers()
    }

    /**
     * Keeps tickets of the given type and the current brandID. Welcome rewards also drop any
     * ticket whose id matches a ticket_id among this brand's used coupons or among unUsedCoupon.
     * For example, with welcome tickets w1, w2, w3, a used coupon for w1 and an unused one for w3,
     * only w2 remains. The container is shown only if something remains, and the adapter is always
     * updated, so an empty result clears old rows.
     */
    private fun updateByTicketType(view: View, adapter: RestaurantTicketAdapter, ticketInfo: List<Ticket>, type: Ticket.TicketType) {
        var ticketInfo = ticketInfo.filter {
            it.type == type && it.brand_id == brandID
        }
        when(type) {
            Ticket.TicketType.TYPE_WELCOME_REWARD -> {
                ticketInfo = ticketInfo.filter {
                    it.id !in foodCourtViewModel.usedCoupons.filter {
                        it.brand_id == brandID
                    }.map { it.ticket_id }

                }.filter {
                    it.id !in unUsedCoupon.map { it.ticket_id }
                }
            }
            else -> {}
        }
        view.isVisible = ticketInfo.size > 0
        adapter.update(ticketInfo)
    }

    private fun navStoreConfirmFragment(id: String) {
        // Searches all cached tickets without the online filter, so the result is null if the id
        // is not in the cache.
        var ticketInfo = SharedPreferenceUtils.tickets.flatMap {
            it.tickets.map { ticket ->
                ticket.copy(type = ticket.type ?: Ticket.TicketType.TYPE_UNKNOWN, brand_id = it.brand_id)
            }
        }.find {
            it.id == id
        }
        // With a null ticket, brand_id is null and the match is against null.
        val brandInfo = SharedPreferenceUtils.brands.find {bd ->
            bd.id == ticketInfo?.brand_id
        }
        // Adds the confirm screen to settingContainer through the parent manager and puts it on
        // the back stack, so Back returns to this list.
        StoreConfirmFragment.newInstance(ticketInfo, brandInfo, "", "", "").run {
            this@RestaurantCouponFragment.parentFragmentManager
                .beginTransaction()
                .add(R.id.settingContainer, this, this.javaClass.name)
                .addToBackStack(this@RestaurantCouponFragment.javaClass.name)
                .commit()
        }
    }
}
