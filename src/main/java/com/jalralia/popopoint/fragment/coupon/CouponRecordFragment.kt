/*
 * Shows a coupon history screen with two tabs, used coupons and expired coupons, listed through
 * CouponAdapter; tapping a row opens that coupon's detail. init binds the views and wires the
 * toolbar, adapter and tab listener, initRequest loads the used tab, and initObserve draws
 * whichever voucher list the view model delivers. Each tab selection shows loading and starts a
 * fetch. The matching observer hides loading, takes the response at most once, and switches
 * between the empty placeholder and the list. Expired coupons are picked out locally by date.
 */
package com.jalralia.popopoint.fragment.coupon

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.adapter.CouponAdapter
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.model.Coupon
import com.jalralia.popopoint.viewModel.StoreViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

class CouponRecordFragment : BaseFragment() {
    private val storeViewModel: StoreViewModel by viewModel()
    companion object {
        fun newInstance() = CouponRecordFragment()
    }
    private lateinit var toolbar: Toolbar
    private lateinit var rvCouponRecord:RecyclerView
    private lateinit var tab: TabLayout
    /**
     * Set in init; both observers call update on it, so init must have run before any response
     * arrives.
     */
    private lateinit var couponAdapter: CouponAdapter
    private lateinit var couponRecordEmpty: ConstraintLayout

    private fun initView() {
        toolbar = rootView.findViewById(R.id.toolbar)
        rvCouponRecord = rootView.findViewById(R.id.rvCouponRecord)
        tab = rootView.findViewById(R.id.tab)
        couponRecordEmpty = rootView.findViewById(R.id.couponRecordEmpty)
    }

    override fun init() {
        initView()
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        // Local copy so the click listener is attached before it is stored in the field below.
        val couponAdapter = CouponAdapter()
        rvCouponRecord.adapter = couponAdapter
        couponAdapter.onClick(object :CouponAdapter.OnItemClickListener{
            override fun onClick(coupon: Coupon) {
                // Replaces the settingContainer content and puts this fragment on the back stack,
                // so back returns to the record list.
                val fragmentName = CouponDetailFragment.newInstance(coupon,"",false)
                parentFragmentManager.beginTransaction()
                    .replace(R.id.settingContainer, fragmentName, fragmentName::class.java.name)
                    .addToBackStack(CouponRecordFragment::class.java.name)
                    .commit()
            }
        })
        this.couponAdapter = couponAdapter
        tab.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Only positions 0 and 1 fetch; a null tab or other positions do nothing, and
                // reselecting a tab does not refetch because onTabReselected is empty.
                when(tab?.position){
                    0 -> {//已使用
                        showLoading()
                        storeViewModel.fetchUsedVouchers()
                    }
                    1 -> {//未使用/已过期
                        showLoading()
                        storeViewModel.fetchVouchers()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

    }

    override fun initObserve() {
        storeViewModel.getUsedVouchers().observe(viewLifecycleOwner,{
            hideLoading()
            // Loading is hidden before this check, so an already handled response still clears the
            // spinner but redraws nothing.
            val response = it.getContentIfNotHandled() ?: return@observe
            when(response){
                is Resource.Success -> {
                    val resultList = response.value.coupons
                    if (resultList.isEmpty()){
                        couponRecordEmpty.visibility = View.VISIBLE
                        // INVISIBLE keeps the list's layout space while the placeholder shows.
                        rvCouponRecord.visibility = View.INVISIBLE
                    } else{
                        couponRecordEmpty.visibility = View.INVISIBLE
                        rvCouponRecord.visibility = View.VISIBLE
                        couponAdapter.update(resultList,true)
                    }
                }
                is Resource.Failure -> {
                    response.errorHandler()
                }

            }
        })
        storeViewModel.getVouchers().observe(viewLifecycleOwner,{
            hideLoading()
            val response = it.getContentIfNotHandled() ?: return@observe
            when(response){
                is Resource.Success -> {
                    val resultList = response.value.coupons
                    // keep only coupons whose expiry day has passed
                    val filterList = resultList.filter {
                        // Uses the Taiwan locale for the calendar, but the device's default time
                        // zone; it is rebuilt for every coupon.
                        val currentDate = Calendar.getInstance(Locale.TAIWAN).time
                        // getDate gives midnight of the day after the expiry day, so a coupon
                        // expiring on day D stays out of this list all through D and appears from
                        // the next midnight. A null or unparseable date falls back to year 1900,
                        // so that coupon is always kept.
                        return@filter currentDate.after(getDate(it.expiry_date))
                    }
                    if (filterList.isEmpty()){
                        couponRecordEmpty.visibility = View.VISIBLE
                        rvCouponRecord.visibility = View.INVISIBLE
                    } else{
                        couponRecordEmpty.visibility = View.INVISIBLE
                        rvCouponRecord.visibility = View.VISIBLE
                        couponAdapter.update(filterList, isExpire = true)
                    }

                }
                is Resource.Failure -> {
                    response.errorHandler()
                }

            }
        })

    }

    override fun initRequest() {
        //預設請求已使用
        showLoading()
        // Adding a tab listener does not fire for the tab already selected, so the first load of
        // tab 0 is requested here.
        storeViewModel.fetchUsedVouchers()
    }

    private fun getDate(date: String?): Date {
        // Built per call with the default locale and time zone; only the date part is parsed.
        val ft = SimpleDateFormat("yyyy-MM-dd")
        return try {
            val convertedDate: Date = ft.parse(date)
            val cal: Calendar = Calendar.getInstance()
            cal.time = convertedDate
            // Moves to the start of the following day, so the whole expiry day still counts as
            // valid.
            cal.add(Calendar.DATE, 1)
            cal.time
        } catch (e: Exception) {
            e.printStackTrace()
            val cal: Calendar = Calendar.getInstance()
            // Keeps today's month, day and time but with the year set to 1900, which lies before
            // any current date.
            cal[Calendar.YEAR] = 1900
            cal.time
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_coupon_record
    }
}
