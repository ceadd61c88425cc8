/*
 * Shows the user's unexpired coupons in one RecyclerView, split by ticket type into a brand tab
 * and a food court tab, and optionally limited to one brand. Vouchers and tickets come from
 * StoreViewModel. The voucher observer attaches each coupon's ticket from the tickets list, drops
 * expired coupons, reapplies the current sort, then clicks the tab MainActivity asks for. The tab
 * buttons and sortCoupons share the vouchers list, the buttons' activated flags and tvFilter's
 * text. CouponFilterClickListener sets filterTypeIndex and calls sortCoupons, which swaps the list
 * between CouponAdapter and BrandCouponAdapter.
 */
package com.jalralia.popopoint.fragment.coupon

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.activity.ContentActivity
import com.jalralia.popopoint.activity.MainActivity
import com.jalralia.popopoint.adapter.BrandCouponAdapter
import com.jalralia.popopoint.adapter.CouponAdapter
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.model.Brand
import com.jalralia.popopoint.model.Coupon
import com.jalralia.popopoint.model.Ticket
import com.jalralia.popopoint.model.TicketResponse
import com.jalralia.popopoint.model.Tickets
import com.jalralia.popopoint.model.Voucher
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.viewModel.StoreViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar

class CouponFragment : BaseFragment() {

    private val storeViewModel by viewModel<StoreViewModel>()

    override fun getLayoutResource(): Int {
        return R.layout.fragment_coupon
    }

    private lateinit var voucherRV: RecyclerView
    private lateinit var filter: ConstraintLayout
    private lateinit var btnCouponRecord: AppCompatButton
    private lateinit var emptyCouponPrompt: ConstraintLayout
    private lateinit var tvFilter: TextView
    /**
     * Assigned in init from the cached tickets. initRequest and appendTicketInfo read it, so
     * reading it before init runs throws UninitializedPropertyAccessException.
     */
    private lateinit var tickets: List<Tickets>

    private lateinit var adapter: CouponAdapter
    private lateinit var brandCouponAdapter: BrandCouponAdapter

    private lateinit var btnFoodCourtCoupon: AppCompatButton
    /**
     * Internal so CouponFilterClickListener can read isActivated and choose which option array to
     * show.
     */
    internal lateinit var btnBrandCoupon: AppCompatButton

    /**
     * Unexpired coupons, brand-filtered when brand is set. Every tab switch and sort re-derives
     * its list from this field.
     */
    private var vouchers: List<Coupon> = emptyList()
    private var usedVouchers: List<Coupon> = emptyList()

    private var brand: Brand? = null

    companion object {
        /**
         * Without a brand, coupons of every brand are listed.
         */
        fun newInstance(): CouponFragment {
            return CouponFragment()
        }

        /**
         * A fragment created with a brand lists only coupons whose brand_id matches that brand's
         * id. The brand is kept in the arguments for init to take back when the system has
         * recreated the fragment.
         */
        fun newInstance(brand: Brand): CouponFragment{
            return CouponFragment().apply {
                this.brand = brand
                arguments = Bundle().apply { putParcelable(ARG_BRAND, brand) }
            }
        }

        private const val ARG_BRAND = "brand"

        /**
         * These match the values of MainActivity.walletCouponTab, and tabSelectHandle clicks
         * the matching tab button.
         */
        const val BRAND_TAG = 0
        const val FOOD_COURT_TAG = 1
        const val COUPON_RECORD_TAG = 2
    }

    /**
     * Both lists are requested again on each resume, so the voucher observer redraws the list
     * after returning from a detail screen.
     */
    override fun onResume() {
        super.onResume()
        storeViewModel.fetchVouchers()
        storeViewModel.fetchUsedVouchers()
    }

    private fun tabSelectHandle() {
        // The cast throws ClassCastException if the host is not MainActivity. Any value other than
        // the three tags clicks nothing.
        when ((activity as MainActivity).walletCouponTab) {
            BRAND_TAG -> btnBrandCoupon.performClick()
            FOOD_COURT_TAG -> btnFoodCourtCoupon.performClick()
            COUPON_RECORD_TAG -> btnCouponRecord.performClick()
        }
    }

    private fun initView() {
        btnFoodCourtCoupon = rootView.findViewById(R.id.btnFoodCourtCoupon)
        btnBrandCoupon = rootView.findViewById(R.id.btnBrandCoupon)
        voucherRV = rootView.findViewById(R.id.voucherRV)
        filter = rootView.findViewById(R.id.filter)
        btnCouponRecord = rootView.findViewById(R.id.btnCouponRecord)
        emptyCouponPrompt = rootView.findViewById(R.id.emptyCouponPrompt)
        tvFilter = rootView.findViewById(R.id.tvFilter)
    }


    override fun init() {
        // Restores the brand from the arguments after the fragment is recreated, because the field
        // set in newInstance is lost then.
        arguments?.getParcelable<Brand>(ARG_BRAND)?.let { brand = it }
        initView()

        btnFoodCourtCoupon.visibility = View.VISIBLE

        tickets = SharedPreferenceUtils.tickets

        adapter = CouponAdapter()

        // The brand tab starts active. sortCoupons updates nothing until one of the two flags is
        // set.
        btnBrandCoupon.isActivated = true
        btnFoodCourtCoupon.isActivated = false
        brandCouponAdapter = BrandCouponAdapter().apply {
            setOnClickListener(object : BrandCouponAdapter.OnItemClickListener{
                override fun onClick(coupon: Coupon) {
                    navCouponDetailFragment(coupon)
                }
            })
        }

        // The plain list adapter is the default. Sort option 1 swaps in brandCouponAdapter.
        voucherRV.adapter = adapter
        voucherRV.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        adapter.onClick(object : CouponAdapter.OnItemClickListener{
            override fun onClick(coupon: Coupon) {
                navCouponDetailFragment(coupon)
            }
        })

        filter.setOnClickListener(CouponFilterClickListener(this@CouponFragment, requireContext()))

        btnCouponRecord.setOnClickListener(CouponRecordClickListener(this@CouponFragment, requireContext()))

        // Food court tab: off-line, welcome reward and restaurant tickets only
        btnFoodCourtCoupon.setOnClickListener {
            // The flags are set before reapplySort, because sortCoupons reads them to choose the
            // subset.
            btnFoodCourtCoupon.isActivated = true
            btnBrandCoupon.isActivated = false
            adapter.update(vouchers.filter { it.ticket?.type in listOf(Ticket.TicketType.TYPE_OFF_LINE, Ticket.TicketType.TYPE_WELCOME_REWARD, Ticket.TicketType.TYPE_RESTAURANT) })
            reapplySort()
        }

        btnBrandCoupon.setOnClickListener {
            btnFoodCourtCoupon.isActivated = false
            btnBrandCoupon.isActivated = true
            // A coupon whose ticket is null has a null type, which is not in the list, so it
            // always lands in this tab.
            adapter.update(vouchers.filter { it.ticket?.type !in listOf(Ticket.TicketType.TYPE_OFF_LINE, Ticket.TicketType.TYPE_WELCOME_REWARD, Ticket.TicketType.TYPE_RESTAURANT) })
            reapplySort()
        }
    }

    /**
     * Sorts again by whatever option tvFilter currently shows. If the text appears in neither
     * array, the unsorted list from the caller stays. If it appears in both, the food array's call
     * runs last and wins.
     */
    private fun reapplySort() {
        resources.getStringArray(R.array.wallet_brand_coupon_filter).apply {
            if (this.indexOf(tvFilter.text) != -1) {
                sortCoupons(this, this.indexOf(tvFilter.text))
            }
        }
        resources.getStringArray(R.array.wallet_food_coupon_filter).apply {
            if (this.indexOf(tvFilter.text) != -1) {
                sortCoupons(this, this.indexOf(tvFilter.text))
            }
        }
    }

    override fun initObserve() {
        // hideLoading runs on every emission, even one whose content was already handled and is
        // skipped by the return.
        storeViewModel.getVouchers().observe(viewLifecycleOwner) {
            hideLoading()
            val event = it.getContentIfNotHandled() as? Resource<*> ?: return@observe
            when (event) {
                is Resource.Success<*> -> {
                    vouchers = (event.value as Voucher).getVoucherInfos()
                        .filter {
                            // A coupon survives only if its parsed expiry date is after the
                            // current moment. A coupon expiring now or earlier is dropped.
                            Util.getDateFromString(it.expiry_date).after(Calendar.getInstance().time)
                        }.let {
                            // Example: with brand id 3, only coupons whose brand_id is 3 are kept.
                            // With no brand, the list is unchanged.
                            brand?.let { brand ->
                                it.filter { v -> v.brand_id == brand.id }
                            } ?: it
                        }

                    if (vouchers.isEmpty()) {
                        voucherRV.visibility = View.GONE
                        emptyCouponPrompt.visibility = View.VISIBLE
                    } else {
                        voucherRV.visibility = View.VISIBLE
                        emptyCouponPrompt.visibility = View.GONE
                    }
                    // reapplySort runs first, then tabSelectHandle clicks a tab, whose listener
                    // filters and sorts again. The last update shown is the requested tab's. With
                    // COUPON_RECORD_TAG, the click opens the record screen after each successful
                    // load.
                    reapplySort()
                    tabSelectHandle()
                }
                is Resource.Failure -> this.errorHandler(event)
            }
        }

        storeViewModel.getTickets().observe(viewLifecycleOwner) {
             (it.getContentIfNotHandled() as? Resource<*>)?.let {
                when (it) {
                    is Resource.Success<*> -> {
                        val ticketResponse = it.value as TicketResponse
                        // Written to the cache and the tickets field, then vouchers are
                        // requested again so they are matched against these tickets.
                        SharedPreferenceUtils.tickets = ticketResponse.tickets
                        tickets = ticketResponse.tickets
                        storeViewModel.fetchVouchers()
                    }
                    is Resource.Failure -> this.errorHandler(it)
                }
            }
        }
    }

    /**
     * showLoading is paired with hideLoading in the voucher observer. Tickets are fetched only
     * when the cache is empty. Vouchers that arrive before tickets get null tickets until the
     * refetch in the tickets observer.
     */
    override fun initRequest() {
        showLoading()
        storeViewModel.fetchVouchers()
        if (tickets.isEmpty()) {
            storeViewModel.fetchTickets()
        }
    }

    /**
     * Coupons whose ticket appendTicketInfo cannot match are kept with a null ticket.
     */
    private fun Voucher.getVoucherInfos(): List<Coupon> {
        // mapNotNull drops a coupon only when appendTicketInfo returns null, which happens only on
        // its catch path.
        return coupons.mapNotNull {
            this@CouponFragment.appendTicketInfo(it)
        }
    }

    /**
     * Unknown brand_id, or known brand without a ticket of that id: the coupon is kept with a
     * null ticket.
     */
    private fun appendTicketInfo(coupon: Coupon): Coupon? {
        return try {
            // Two lookups: first the Tickets group whose brand_id equals the coupon's, then the
            // ticket in it whose id equals ticket_id. Example: brand_id 5 and ticket_id 12 need a
            // group for brand 5 that contains ticket 12.
            coupon.copy(
                ticket = tickets.firstOrNull { it.brand_id == coupon.brand_id }?.tickets?.firstOrNull { it.id == coupon.ticket_id }
            )
        } catch (e: NoSuchElementException) {
            e.printStackTrace()
            null
        }
    }
    /**
     * The index both arrays are read with. The dialog pre-selects it, and switching tabs does not
     * reset it.
     */
    internal var filterTypeIndex = 0

    /**
     * The index must be within filterList, or reading the label throws. An index above 2 only
     * changes the label. Normally exactly one tab flag is set; if both were set, the food update
     * would run last and win.
     */
    internal fun sortCoupons(filterList: Array<String>, filterTypeIndex: Int) {
        tvFilter.text = filterList[filterTypeIndex]
        when (filterTypeIndex) {
            0 ->  {
                //"最新到期"
                voucherRV.adapter = adapter
                if (btnBrandCoupon.isActivated) {
                    adapter.update(vouchers.filter { it.ticket?.type !in listOf(Ticket.TicketType.TYPE_OFF_LINE, Ticket.TicketType.TYPE_WELCOME_REWARD, Ticket.TicketType.TYPE_RESTAURANT) }.sortedBy { it.expiry_date })
                }
                if (btnFoodCourtCoupon.isActivated) {
                    adapter.update(vouchers.filter { it.ticket?.type in listOf(Ticket.TicketType.TYPE_OFF_LINE, Ticket.TicketType.TYPE_WELCOME_REWARD, Ticket.TicketType.TYPE_RESTAURANT) }.sortedBy { it.expiry_date })
                }
            }
            1 ->  {
                //"品牌名稱"
                voucherRV.adapter = brandCouponAdapter
                if (btnBrandCoupon.isActivated) {
                    brandCouponAdapter.update(vouchers.filter { it.ticket?.type !in listOf(Ticket.TicketType.TYPE_OFF_LINE, Ticket.TicketType.TYPE_WELCOME_REWARD, Ticket.TicketType.TYPE_RESTAURANT) })
                }
                if (btnFoodCourtCoupon.isActivated) {
                    brandCouponAdapter.update(vouchers.filter { it.ticket?.type in listOf(Ticket.TicketType.TYPE_OFF_LINE, Ticket.TicketType.TYPE_WELCOME_REWARD, Ticket.TicketType.TYPE_RESTAURANT) })
                }
            }
            2 ->  {
                //"金額"
                voucherRV.adapter = adapter
                if (btnBrandCoupon.isActivated) {
                    // sortedBy places null discounts first, and reversed moves them last. Example:
                    // 50, null, 100 becomes null, 50, 100, then 100, 50, null.
                    adapter.update(vouchers.filter { it.ticket?.type !in listOf(Ticket.TicketType.TYPE_OFF_LINE, Ticket.TicketType.TYPE_WELCOME_REWARD, Ticket.TicketType.TYPE_RESTAURANT) }.sortedBy { it.ticket?.discount_amount }.reversed())
                }
                if (btnFoodCourtCoupon.isActivated) {
                    adapter.update(vouchers.filter { it.ticket?.type in listOf(Ticket.TicketType.TYPE_OFF_LINE, Ticket.TicketType.TYPE_WELCOME_REWARD, Ticket.TicketType.TYPE_RESTAURANT) }.sortedBy { it.ticket?.discount_amount }.reversed())
                }
            }
        }
    }

    private fun navCouponDetailFragment(coupon: Coupon) {
        // Logs the detail-browse event before opening ContentActivity. The type extra selects the
        // coupon detail page, and shopName is passed empty.
        traceEvent(TraceTool.Event.ITEM_BROWSEDETAIL, TraceTool.EventContent.None)

        startActivity(Intent(requireContext(), ContentActivity::class.java).apply {
            putExtra("type", "PAGE_COUPON_DETAIL")
            putExtra("coupon", coupon)
            putExtra("shopName", "")
        })
    }
}
