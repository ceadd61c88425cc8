/*
 * Shows a shop screen with a banner carousel, a row of section tabs and a list of the selected
 * section's tickets, plus an empty view when the list has no items. initRequest shows loading and
 * asks StoreViewModel for the shop config. The observer in initObserve builds the tabs once, fills
 * the list with the selected section, and then calls initShopData to set up the banners and the
 * tab listener. Taps on list items and banners open ContentActivity, using tickets and brands
 * cached in SharedPreferenceUtils. A task banner starts a second request, and that request's
 * observer opens the task page.
 */
package com.jalralia.popopoint.fragment.shop

import android.content.Intent
import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.activity.ContentActivity
import com.jalralia.popopoint.activity.MainActivity
import com.jalralia.popopoint.adapter.ShopAdapter
import com.jalralia.popopoint.adapter.ShopBannerAdapter
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.model.BannerType
import com.jalralia.popopoint.model.Data
import com.jalralia.popopoint.model.HomeConfig
import com.jalralia.popopoint.model.MainConfig
import com.jalralia.popopoint.model.Ticket
import com.jalralia.popopoint.trace.TraceTool.Event
import com.jalralia.popopoint.trace.TraceTool.EventContent
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.viewModel.StoreViewModel
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class ShopFragment : BaseFragment() {

    private lateinit var banner: Banner<*, *>
    private lateinit var tab: TabLayout
    private lateinit var rvShop: RecyclerView
    private lateinit var shopEmpty: ConstraintLayout
    private val storeViewModel: StoreViewModel by viewModel()
    private lateinit var shopAdapter: ShopAdapter

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         */
        fun newInstance() = ShopFragment()
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_shop
    }

    /**
     * Must run before any other method touches these views, because reading a lateinit field
     * before it is assigned throws.
     */
    private fun initView() {
        tab = rootView.findViewById(R.id.tab)
        rvShop = rootView.findViewById(R.id.rvShop)
        shopEmpty = rootView.findViewById(R.id.shop_empty)
        banner = rootView.findViewById(R.id.banner)
    }

    /**
     * initView has to come first, since initAdapter assigns rvShop.adapter.
     */
    override fun init() {
        initView()
        initAdapter()
    }

    override fun initObserve() {
        storeViewModel.getShopConfig().observe(viewLifecycleOwner) {
            hideLoading()
            // When getContentIfNotHandled gives null, the observer returns without hiding anything
            // else or acting, so content that was already consumed is not applied twice.
            when (val response = it.getContentIfNotHandled() ?: return@observe) {
                is Resource.Failure -> errorHandler(response)
                is Resource.Success -> {
                    val data = response.value
                    // Tabs are added only while the row is empty, so a later delivery of the
                    // config does not duplicate the titles. One tab is created per item, in item
                    // order.
                    if (tab.tabCount == 0) {
                        data.items.map { mainConfig -> mainConfig.title }
                            .forEach { tabTitle ->
                                tab.newTab()
                                    .setText(tabTitle)
                                    .let { tab.addTab(it) }
                            }
                    }
                    // Installs a fresh adapter and empty-view observer before the data is pushed.
                    initAdapter()
                    // Matches the section by the selected tab's text. With items titled "A" and
                    // "B" and tab 0 selected, section "A" is filtered to online tickets and shown.
                    // If no title matches, update receives null.
                    data.items.map { it.onlineTicketsOnly() }.find {
                        it.title == tab.getTabAt(tab.selectedTabPosition)?.text
                    }
                        .let { it ->
                            shopAdapter.update(it)
                        }

                    // Runs on every successful delivery, rebuilding the banner list and adding a
                    // tab listener bound to this config.
                    initShopData(data)
                }
            }
        }
        // This only fires after getTask(id) is called from a TASK banner in initShopData.
        storeViewModel.getTask().observe(viewLifecycleOwner) {
            hideLoading()
            when (val response = it.getContentIfNotHandled() ?: return@observe) {
                is Resource.Failure -> errorHandler(response)
                is Resource.Success -> {
                    Intent(requireContext(), ContentActivity::class.java).apply {
                        putExtra("type", "PAGE_TASK_DETAIL")
                        putExtra("task", response.value)
                        putExtra("tab", "others")
                        putExtra("tab_index", "00")
                        startActivity(this)
                    }
                }
            }
        }
    }

    /**
     * The loading shown here is hidden by either observer once a result arrives.
     */
    override fun initRequest() {
        showLoading()
        Timber.d("Req ---> Req")
        storeViewModel.fetchShopConfig()
    }

    /**
     * Each call builds a new ShopAdapter, replaces the list's adapter and wires item clicks, so
     * state held by the previous adapter is dropped.
     */
    private fun initAdapter() {
        shopAdapter = ShopAdapter().also {
            rvShop.adapter = it
            it.setOnClickItemListener(object : ShopAdapter.OnItemClickListener {
                override fun click(data: Data?) {
                    Intent(requireContext(), ContentActivity::class.java).apply {
                        // Flattens every cached brand's tickets, stamping each copy with its
                        // brand's id and turning a null type into TYPE_UNKNOWN, then picks the one
                        // whose id equals the item's ref_id. A null item or no match leaves the
                        // ticket null.
                        val ticket = SharedPreferenceUtils.tickets.map { brand ->
                            brand.tickets.map { ticket ->
                                ticket.copy(brand_id = brand.brand_id, type = ticket.type ?: Ticket.TicketType.TYPE_UNKNOWN)
                            }
                        }.flatten().find { ticket -> ticket.id == data?.ref_id }
                        // Finds the brand through the stamped brand_id. It stays null when the
                        // ticket is null.
                        val brand = SharedPreferenceUtils.brands.find { brand -> brand.id == ticket?.brand_id }
                        // Gives -1 when the item is not in the current section, and null when the
                        // adapter has no mainConfig or data_list. Only the null case leaves out
                        // the index extra.
                        val index = (rvShop.adapter as ShopAdapter).mainConfig?.data_list?.indexOfFirst { item -> item.ref_id == data?.ref_id }
                        putExtra("type", "PAGE_STORE_CONFIRM")
                        putExtra("ticket", ticket)
                        putExtra("brand", brand)
                        putExtra("page", "shop")
                        if (index != null) {
                            putExtra("index", index.toString())
                        }
                        putExtra("section", tab.getTabAt(tab.selectedTabPosition)?.text)
                        startActivity(this)
                    }
                }
            })
        }
        // Only onChanged is handled, so the empty view updates on full-data notifications and not
        // on item-range ones.
        rvShop.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                shopEmpty.isVisible = shopAdapter.itemCount == 0
            }
        })
    }

    /** The section with only the tickets that Util.isTicketOnLine accepts. */
    private fun MainConfig.onlineTicketsOnly() =
        copy(data_list = ArrayList(data_list.filter { data -> with(Util) { data.isTicketOnLine() } }))

    /**
     * Keeps ticket banners only when their ticket is found and online, while banners of every
     * other type pass through.
     */
    private fun initShopData(shopConfig: HomeConfig) {
        val tickets = SharedPreferenceUtils.tickets
        val bannerList: ArrayList<com.jalralia.popopoint.model.Banner> = java.util.ArrayList()
        for (i in shopConfig.banners) {
            if (i.type == BannerType.TICKET) {
                // Every brand is scanned without stopping at the first hit. If two brands both
                // hold an online ticket with the banner's id, the banner is added twice.
                for (ticketsInfo in tickets) {
                    val tempTicket = ticketsInfo.tickets.find { ticket -> ticket.id == i.value }
                    if (tempTicket != null && tempTicket.is_online) {
                        bannerList.add(i)
                    }
                }
            } else {
                bannerList.add(i)
            }
        }
        // Binding to viewLifecycleOwner lets the carousel start and stop with the fragment's view.
        banner
            .addBannerLifecycleObserver(viewLifecycleOwner)
            .setAdapter(ShopBannerAdapter(bannerList))
            .setOnBannerListener { data, _ ->
                if (data is com.jalralia.popopoint.model.Banner) {
                    Timber.i("banner ${data.type} ${data.value}")
                    // The click is traced before dispatch, so it is recorded even when the value
                    // is blank and nothing opens.
                    traceEvent(
                        Event.BANNER_AD_CLICKED, EventContent.BannerAdClicked(data.type.value, data.value)
                    )
                    when (data.type) {
                        // These types are turned into an intent by Util.getBannerClickEventIntent,
                        // tagged with "shop_banner" and the banner's position. A null intent opens
                        // nothing.
                        BannerType.BRAND, BannerType.TICKET, BannerType.URL, BannerType.ACTION, BannerType.SHOP, BannerType.EXTERNAL_URL, BannerType.BRAND_MISSION -> {
                            if (data.value.isNotBlank()) {
                                // indexOf uses equals, so a duplicated banner reports its first
                                // position.
                                val index = bannerList.indexOf(data)
                                Util.getBannerClickEventIntent(
                                    requireContext(),
                                    data,
                                    "shop_banner",
                                    index.toString()
                                )?.run {
                                    startActivity(this)
                                }
                            }
                        }
                        BannerType.MISSION -> {
                            if (data.value.isNotBlank()) {
                                Intent(requireContext(), ContentActivity::class.java).apply {
                                    putExtra("type", "PAGE_GENERAL_TASK")
                                    putExtra("missionID", data.value)
                                }.also {
                                    startActivity(it)
                                }
                            }
                        }
                        BannerType.TASK -> {
                            if (data.value.isNotBlank()){
                                // The value must be a decimal integer, because toInt throws
                                // otherwise. The result arrives through the getTask observer.
                                storeViewModel.getTask(data.value.toInt())
                            }
                        }
                        // The value is a page index in MainActivity's ViewPager2. The cast throws
                        // if the host activity is not a MainActivity.
                        BannerType.TAB -> {
                            if (data.value.isNotBlank()) {
                                (requireActivity() as MainActivity).findViewById<ViewPager2>(R.id.viewPager)
                                    .setCurrentItem(data.value.toInt())
                            }
                        }
                        BannerType.RESTAURANT -> {
                            if (data.value.isNotBlank()){
                                // The search runs in the fragment's lifecycleScope, and loading is
                                // shown on start and hidden on completion, whether the search
                                // succeeds or fails.
                                lifecycleScope.launch {
                                    storeViewModel.foodCourtSearchBrand(
                                        data.value,
                                    ).onStart {
                                        showLoading()
                                    }.onCompletion {
                                        hideLoading()
                                    }.catch {
                                        // Errors from the search flow go to Util.apiErrorHandle,
                                        // which may show a dialog through showDialog.
                                        Util.apiErrorHandle(requireContext(), it, ::showDialog)
                                    }.collectLatest {response ->
                                        if (response.result.isNotEmpty()) {
                                            // Only the first search result is opened. An empty
                                            // result does nothing.
                                            Intent(requireContext(), ContentActivity::class.java).apply {
                                                putExtra("type", "PAGE_RESTAURANT")
                                                putExtra("ID", response.result.first().id)
                                                startActivity(this)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
            .setIndicator(CircleIndicator(requireContext()))
            .setIndicatorSelectedColor(Color.WHITE)
            .setIndicatorNormalColor(Color.parseColor("#c4c4c4"))



        // Each selection re-filters the config captured in this call, rather than reading the view
        // model again.
        tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                traceEvent(Event.BRAND_TICKET_CATEGORY_CLICKED, EventContent.BrandTicketCategoryClicked(tab?.text.toString()))
                // Matches by tab text. The first matching section is shown, or null when none
                // matches.
                var list = shopConfig.items.filter {
                    it.title == tab?.text
                }.map { it.onlineTicketsOnly() }
                // A fresh adapter is installed before each update, so the empty-view observer
                // follows the new list.
                initAdapter()
                shopAdapter.update(if (list.isNotEmpty()) list.first() else null)
            }

            // Unselecting and reselecting a tab leave the list unchanged.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }
}
