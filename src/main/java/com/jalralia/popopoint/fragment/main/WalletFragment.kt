/*
 * Shows a three-page wallet (invoices, points, coupons) in a ViewPager2 linked to a TabLayout, and
 * asks WalletViewModel for points, expiring points and vouchers. init must run initView first,
 * because initViewPager and tabSelectHandle use the lateinit views it assigns. The observers read
 * each one-shot event at most once, send failures to errorHandler, and keep a red badge on the
 * coupon tab that counts unexpired vouchers. Switching pages sends screen-view trace events.
 */
package com.jalralia.popopoint.fragment.main

import android.graphics.Color
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.activity.MainActivity
import com.jalralia.popopoint.adapter.ViewPagerAdapter
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.fragment.coupon.CouponFragment
import com.jalralia.popopoint.fragment.invoice.InvoiceFragment
import com.jalralia.popopoint.fragment.point.PointFragment
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.viewModel.WalletViewModel
import org.koin.android.ext.android.inject
import java.util.Calendar

class WalletFragment : BaseFragment() {
    private lateinit var walletTab: TabLayout
    private val viewModel: WalletViewModel by inject()
    private lateinit var walletViewPager: ViewPager2

    companion object {
        fun newInstance(): WalletFragment = WalletFragment()
    }


    /**
     * Fetches points again each time the fragment resumes, so the points result is refreshed after
     * returning from another screen.
     */
    override fun onResume() {
        super.onResume()
        viewModel.fetchPoints()
    }

    private fun initView() {
        walletTab = rootView.findViewById(R.id.walletTab)
        walletViewPager = rootView.findViewById(R.id.walletViewPager)
    }

    /**
     * The cast throws ClassCastException if the host is not a MainActivity. Its walletTab index
     * replaces the default page 1 set by initViewPager, because init calls this afterwards.
     */
    private fun tabSelectHandle() {
        val parent = activity as MainActivity
        val position = parent.walletTab
        walletViewPager.currentItem = position
    }

    override fun init() {
        initView()
        initViewPager()
        tabSelectHandle()
    }

    override fun initObserve() {

        viewModel.points.observe(viewLifecycleOwner) { it ->
            val event = it.getContentIfNotHandled() ?: return@observe
            // Only the points observer hides the loader that initRequest shows, so it disappears
            // when points arrive even if vouchers are still pending.
            hideLoading()
            when (event) {
                is Resource.Success -> {
                    val onlineBrands = SharedPreferenceUtils.brands.filter { it.is_online }
                    val point = event.value.points
                }

                is Resource.Failure -> errorHandler(event)

                else -> {}
            }
        }

        viewModel.expirePoint.observe(viewLifecycleOwner) { it ->
            val event = it.getContentIfNotHandled() ?: return@observe
            when (event) {
                is Resource.Success -> {
                    val point = event.value.points.sumOf { it.point.toDouble() }
                }

                is Resource.Failure -> errorHandler(event)

                else -> {}
            }
        }

        viewModel.vouchers.observe(viewLifecycleOwner) {
            val event = it.getContentIfNotHandled() ?: return@observe
            when (event) {
                is Resource.Success -> {
                    // Keeps coupons whose expiry is strictly after now. For example, with 5
                    // coupons of which 2 have expired, the badge shows 3.
                    val notExpireCoupons = event.value.coupons.filter {
                        Util.getDateFromString(it.expiry_date)
                            .after(Calendar.getInstance().time)
                    }
                    val badgeCount = notExpireCoupons.size
                    // Tab 2 is the coupon page, following the adapter order in initViewPager. The
                    // safe calls skip the update if that tab does not exist, and getOrCreateBadge
                    // reuses a badge that already exists.
                    walletTab.getTabAt(2)?.getOrCreateBadge()?.setNumber(badgeCount)

                    walletTab.getTabAt(2)?.getOrCreateBadge()?.backgroundColor =
                        Color.rgb(255, 44, 25)
                }

                is Resource.Failure -> errorHandler(event)

                else -> {}
            }

        }

    }

    /**
     * Shows the loader once and starts all three requests. Their results come back only through
     * the observers in initObserve.
     */
    override fun initRequest() {
        showLoading()
        viewModel.fetchPoints()
        viewModel.getExpirePoints()
        viewModel.fetchVouchers()
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_wallet
    }

    private fun initViewPager() {
        val walletPagerAdapter = ViewPagerAdapter(
            childFragmentManager, lifecycle, listOf(
                InvoiceFragment.newInstance(true), PointFragment.newInstance(),
                CouponFragment.newInstance()
            )
        )
        walletViewPager.adapter = walletPagerAdapter
        val tabList = listOf(
            getString(R.string.wallet_tab_invoice),
            getString(R.string.wallet_tab_point),
            getString(R.string.wallet_tab_coupon)
        )
        // The page indices match the adapter list order: 0 invoices, 1 points, 2 coupons.
        walletViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                when (position) {
                    0 -> traceEvent(
                        TraceTool.Event.MY_INVOICES_SCREEN_VIEWED, TraceTool.EventContent.None
                    )

                    1 -> traceEvent(TraceTool.Event.MY_POINTS_SCREEN_VIEWED, TraceTool.EventContent.None)

                    2 -> traceEvent(
                        TraceTool.Event.MY_COUPONS_SCREEN_VIEWED, TraceTool.EventContent.None
                    )
                }
            }
        })
        // The lambda runs for each tab when attach is called and labels it from tabList by
        // position. The ITEM_BROWSELIST event therefore fires when the coupon tab is configured,
        // not when the user selects it.
        TabLayoutMediator(
            walletTab, walletViewPager
        ) { tab, position ->
            walletViewPager.currentItem = tab.position
            tab.text = (tabList[position])
            if (tab.position == 2) traceEvent(
                TraceTool.Event.ITEM_BROWSELIST, TraceTool.EventContent.None
            )
        }.attach()
        // Opens on the points page by default, until tabSelectHandle applies the activity's
        // choice.
        walletViewPager.currentItem = 1
    }
}
