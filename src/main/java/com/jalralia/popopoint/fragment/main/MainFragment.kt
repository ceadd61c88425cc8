/*
 * Drives the home screen: it binds its views, requests the profile, points, notifications and
 * cached brand and ticket lists, and renders each LiveData result as it arrives. The rendered
 * results are the point total, the carrier state, a filtered banner carousel and the main section
 * list. Taps on banners, list items and push-notification extras all end in pageNavigation or
 * clickEventBaseOnContentType. These either start ContentActivity with a "type" extra or switch
 * the activity's ViewPager2. Coupon and lottery taps are multi-step: the fields couponId,
 * lotteryPeriod and lotteryWin carry state from one observer callback to the next. Point snapshots
 * in SharedPreferenceUtils are read before they are overwritten, and that order drives the daily
 * and monthly report dialogs.
 */
package com.jalralia.popopoint.fragment.main

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.play.core.review.ReviewManagerFactory
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.StateManager
import com.jalralia.popopoint.activity.ContentActivity
import com.jalralia.popopoint.activity.MainActivity
import com.jalralia.popopoint.activity.WelcomeRewardActivity
import com.jalralia.popopoint.adapter.LotteryAdapter
import com.jalralia.popopoint.adapter.MainPageAdapter
import com.jalralia.popopoint.adapter.ShopBannerAdapter
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.fragment.NotificationFragment
import com.jalralia.popopoint.fragment.coupon.CouponFragment
import com.jalralia.popopoint.model.Banner
import com.jalralia.popopoint.model.BannerType
import com.jalralia.popopoint.model.Data
import com.jalralia.popopoint.model.Invoice
import com.jalralia.popopoint.model.Lottery
import com.jalralia.popopoint.model.LotteryInvoice
import com.jalralia.popopoint.model.MainConfig
import com.jalralia.popopoint.model.Point
import com.jalralia.popopoint.model.Ticket
import com.jalralia.popopoint.trace.TraceTool.Event
import com.jalralia.popopoint.trace.TraceTool.EventContent
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.utils.Util.formatFloat
import com.jalralia.popopoint.utils.inviteRewardDialog
import com.jalralia.popopoint.utils.shareSuccessDialog
import com.jalralia.popopoint.viewModel.InvoiceViewModel
import com.jalralia.popopoint.viewModel.MainViewModel
import com.jalralia.popopoint.viewModel.MeViewModel
import com.jalralia.popopoint.viewModel.StoreViewModel
import com.youth.banner.Banner as BannerView
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.indicator.CircleIndicator
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Home page fragment. The click-listener and navigation helper classes are constructed with this
 * instance, which is why several members are internal rather than private.
 */
class MainFragment : BaseFragment() {

    companion object {
        /**
         * Creates the fragment with no arguments; all data is loaded later by initRequest.
         */
        fun newInstance() = MainFragment()
    }

    private lateinit var pointExpire: TextView
    private lateinit var tvTotalPoint: AppCompatTextView
    private lateinit var adapter: MainPageAdapter
    private lateinit var carrierInvalidMask: LinearLayout
    private lateinit var mainScanEntry: View
    private lateinit var mainCarrierEntry: View
    private lateinit var notification: ImageView
    private lateinit var profile: ImageView
    private lateinit var imgPointHelper: ImageView
    private lateinit var btnInvoiceRecord: AppCompatButton
    private lateinit var carrierBindingRewardLayout: ConstraintLayout
    /**
     * Separate indicator view in this fragment's layout. bannerSetup keeps it in step with the
     * banner, whose built-in indicator is made transparent.
     */
    lateinit var indicator: CircleIndicator
    /**
     * True when the profile's carrier code is non-empty; set on each successful profile delivery.
     */
    private var isCarrierBinding: Boolean = false
    lateinit var banner: BannerView<Banner, ShopBannerAdapter>
    private lateinit var mainRV: RecyclerView
    /**
     * Belongs to the host activity, not to this fragment's layout. Assigning currentItem switches
     * the app's top-level page.
     */
    lateinit var viewPager: ViewPager2
    /**
     * Injected lazily through Koin.
     */
    internal val viewModel: MainViewModel by inject()
    private val meViewModel: MeViewModel by inject()
    private val storeViewModel: StoreViewModel by inject()
    private val invoiceViewModel: InvoiceViewModel by inject()

    /**
     * Brand ids whose historical point rose above the stored snapshot, mapped to the new value. It
     * is rebuilt on every successful points delivery.
     */
    private var comparePointsResult: HashMap<String, String> = hashMapOf()

    /**
     * Result of a winning lottery check. It is kept while the invoice list for the same period is
     * fetched, then read by the invoicesResponse observer to show the win dialog.
     */
    private var lotteryWin: Lottery? = null

    /**
     * Coupon id chosen by a COUPON banner. It stays set across the two voucher requests and is
     * cleared after navigation or when either request fails.
     */
    private var couponId: String? = null

    /**
     * Lottery period taken from an INVOICE_LOTTERY banner. It is sent to getLotteryResult and
     * getInvoices and shown in both lottery dialogs.
     */
    var lotteryPeriod: String = ""
    /**
     * The user's invoices for lotteryPeriod. The list is cleared and refilled on each success,
     * then given to LotteryAdapter next to the winning invoices.
     */
    var invoices = mutableListOf<Invoice>()

    /**
     * Binds every view used by the listeners and observers. It must run before any of them touches
     * these lateinit fields.
     */
    private fun initView() {
        imgPointHelper = rootView.findViewById(R.id.imgPointHelper)
        btnInvoiceRecord = rootView.findViewById(R.id.btnInvoiceRecord)
        tvTotalPoint = rootView.findViewById(R.id.tvTotalPoint)
        carrierInvalidMask = rootView.findViewById(R.id.carrierInvalidMask)
        mainScanEntry = rootView.findViewById(R.id.mainScanEntry)
        mainCarrierEntry = rootView.findViewById(R.id.mainCarrierEntry)
        notification = rootView.findViewById(R.id.notification)
        profile = rootView.findViewById(R.id.profile)
        mainRV = rootView.findViewById(R.id.mainRV)
        carrierBindingRewardLayout = rootView.findViewById(R.id.carrierBindingRewardLayout)
        banner = rootView.findViewById(R.id.banner)
        indicator = rootView.findViewById(R.id.indicator)
        // Looked up through the activity because the pager sits outside rootView.
        viewPager = requireActivity().findViewById(R.id.viewPager)
    }

    /**
     * Binds views, resends a pending push token and wires the click listeners and the main list
     * adapter.
     */
    override fun init() {
        initView()
        // The flag stays true until updatePushTokenResult succeeds and clears it. A failed upload
        // is therefore sent again on the next init.
        if (SharedPreferenceUtils.pushTokenFlag) {
            viewModel.updatePushToken(SharedPreferenceUtils.pushToken)
        }
        imgPointHelper.setOnClickListener(PointHelperClickListener(this, requireContext()))
        btnInvoiceRecord.setOnClickListener(OpenInvoiceClickListener(this, requireContext()))
        mainScanEntry.setOnClickListener(OpenScanClickListener(this, requireContext()))
        mainCarrierEntry.setOnClickListener(FlagClickListener(this, requireContext()))
        notification.setOnClickListener(NotificationClickListener(this, requireContext()))
        profile.setOnClickListener(MyPageClickListener(this, requireContext()))
        // Inside apply, this is the adapter, so the fragment is passed as this@MainFragment to the
        // item and "more" listeners.
        adapter = MainPageAdapter().apply {
            mainRV.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            mainRV.adapter = this
            onClick(MainPageItemClickListener(this@MainFragment))
            setOnMoreClickListener(MainPageMoreClickListener(this@MainFragment))
        }
    }

    /**
     * Every observer takes the payload through event.getContentIfNotHandled() and returns early
     * when that yields null. Most observers also call hideLoading, balancing the showLoading in
     * initRequest.
     */
    override fun initObserve() {
        viewModel.mainConfig.observe(viewLifecycleOwner) { event ->
            hideLoading()
            // Filters the config before display: list sections keep only online entries, and
            // banners are filtered against the cached tickets.
            when (val result = event.getContentIfNotHandled() ?: return@observe) {
                is Resource.Success -> {
                    val newItems = result.value.items
                        .map {
                            // removeAll with a negated test keeps only entries for which
                            // Util.isTicketOnLine is true. A section can end up with an empty
                            // data_list.
                            val newList = it.data_list.toMutableList().apply {
                                removeAll { data ->
                                    !with(Util) { data.isTicketOnLine() }
                                }
                            }
                            // copy builds new section objects, so the delivered config is not
                            // changed.
                            it.copy(data_list = newList)
                        }
                        .toMutableList()
                    // Ticket groups cached by the meViewModel.tickets observer. Banner filtering
                    // depends on that cache having been filled.
                    val tickets = SharedPreferenceUtils.tickets
                    val newBanner = mutableListOf<Banner>()
                    // A TICKET banner survives only when a ticket whose id equals banner.value is
                    // online. It is added once for each cached group holding such a ticket.
                    // Banners of every other type pass through unchanged.
                    result.value.banners.forEach { banner ->
                        if (banner.type == BannerType.TICKET) {
                            tickets.forEach {
                                val onlineTicket = it.tickets.find { ticket ->
                                    ticket.id == banner.value
                                }
                                if (onlineTicket != null && onlineTicket.is_online) {
                                    newBanner.add(banner)
                                }
                            }
                        } else {
                            newBanner.add(banner)
                        }
                    }
                    // The carousel is rebuilt before the section list is updated on each config
                    // delivery.
                    bannerSetup(newBanner)
                    adapter.update(newItems)
                }
                is Resource.Failure -> {
                    result.errorHandler()
                }
            }
        }
        // A successful push-token upload clears the pending flag so init stops resending the
        // token.
        viewModel.updatePushTokenResult.observe(viewLifecycleOwner) { event ->
            hideLoading()
            when (val result = event.getContentIfNotHandled() ?: return@observe) {
                is Resource.Success -> {
                    SharedPreferenceUtils.pushTokenFlag = false
                }
                is Resource.Failure -> {
                    result.errorHandler()
                }
            }
        }
        invoiceViewModel.invoicesResponse.observe(viewLifecycleOwner) { event ->
            when (val result = event.getContentIfNotHandled() ?: return@observe) {
                is Resource.Success -> {
                    // Replaces the invoice list rather than appending, so data from an earlier
                    // period never mixes in.
                    invoices.run {
                        clear()
                        addAll(result.value.invoices)
                    }
                    // A win dialog is shown only when a winning lottery result is waiting. Plain
                    // invoice refreshes show nothing.
                    lotteryWin?.let {
                        inflateLotteryWin(Lottery(true, it.invoices))
                    }
                }
                is Resource.Failure -> {
                    result.errorHandler()
                }
            }
        }
        // Second step of the lottery flow. An empty invoice list shows the lose dialog. A
        // non-empty list is stored in lotteryWin and the invoice list is requested. The win dialog
        // then appears from the invoicesResponse observer.
        invoiceViewModel.lotteryResult.observe(viewLifecycleOwner) { event ->
            when (val result = event.getContentIfNotHandled() ?: return@observe) {
                is Resource.Success -> {
                    val lotteryInvoices = result.value.invoices
                    if (lotteryInvoices.size > 0) {
                        // The win trace runs in a coroutine tied to the fragment's lifecycleScope,
                        // separately from the dialog flow below.
                        lifecycleScope.launch {
                            LotteryWonTrace(this@MainFragment, result.value).run()
                        }
                    }
                    if (lotteryInvoices.isEmpty()) {
                        val isLotteryStarted = result.value.is_lottery_started
                        // is_lottery_started picks the lose dialog's wording and image: a lost
                        // draw, or a draw not yet started.
                        inflateLotteryLose(isLotteryStarted)
                    } else {
                        lotteryWin = result.value
                        invoiceViewModel.getInvoices(lotteryPeriod)
                    }
                }
                is Resource.Failure -> {
                    result.errorHandler()
                }
            }
        }
        // Profile result. It stores the carrier, sets the carrier entry's activated state, caches
        // the birthday, may show the invite dialog, then requests the main config. The reward page
        // and the carrier animation run only outside the welcome reward flow.
        meViewModel.me.observe(viewLifecycleOwner) { event ->
            hideLoading()
            when (val result = event.getContentIfNotHandled() ?: return@observe) {
                is Resource.Success -> {
                    SharedPreferenceUtils.carrier = result.value.invoice_carrier.code
                    // The two conditions are exact opposites, so exactly one block runs. For
                    // example, is_valid true with an empty code takes the second block and shows
                    // the mask.
                    if (result.value.invoice_carrier.is_valid && result.value.invoice_carrier.code.isNotEmpty()) {
                        carrierInvalidMask.visibility = View.GONE
                        // getFlag reads this activated state to choose the carrier tutorial, login
                        // or card page.
                        mainCarrierEntry.isActivated = true
                    }
                    if (!result.value.invoice_carrier.is_valid || result.value.invoice_carrier.code.isEmpty()) {
                        carrierInvalidMask.visibility = View.VISIBLE
                        mainCarrierEntry.isActivated = false
                    }
                    // The birthday is cached as yyyyMMdd. The first parse expects a time part.
                    // Input such as "yyyy-MM-dd" alone fails it, and the catch reparses the
                    // date-only form. An exception from the second parse is not caught here.
                    result.value.profile.birthday?.run {
                        if (isNotEmpty()) {
                            val date = SimpleDateFormat("yyyyMMdd")
                            val sdf = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
                            val sdf2 = SimpleDateFormat("yyyy-MM-dd")
                            try {
                                SharedPreferenceUtils.birthDay = date.format(sdf.parse(result.value.profile.birthday))
                            } catch (e: Exception) {
                                e.printStackTrace()
                                SharedPreferenceUtils.birthDay = date.format(sdf2.parse(result.value.profile.birthday))
                            }
                        }
                    }
                    // The invite dialog is considered only when the profile has an mgm value, has
                    // not opened it yet and has_rewarded is true.
                    result.value.profile.mgm?.run {
                        if (!result.value.profile.mgm_invited_opened && result.value.has_rewarded) {
                            // Everything from the first "." is dropped from created_at. A value
                            // with fractional seconds then matches the "yyyy-MM-dd'T'HH:mm:ss"
                            // pattern in showMgmInvitedFirstOpen.
                            showMgmInvitedFirstOpen(result.value.profile.created_at.substringBefore("."))
                        }
                    }
                    traceRegisterUserID(result.value.profile.id)
                    isCarrierBinding = result.value.invoice_carrier.code.isNotEmpty()
                    // Each profile delivery triggers a config request, so the banner and list
                    // refresh after the profile is known.
                    viewModel.getMainConfig()
                    // Returns early after the welcome reward screen, so the reward page and the
                    // carrier animation below are skipped for this delivery. getMainConfig() has
                    // already been requested above.
                    if (StateManager.isWelcomeRewardFlow) {
                        StateManager.isWelcomeRewardFlow = false
                        startActivity(Intent(requireContext(), WelcomeRewardActivity::class.java))
                        return@observe
                    }
                    // The reward page opens through MainActivity.launch only for users who have
                    // not been rewarded, and only while the advertisement status is on.
                    if (!result.value.has_rewarded && SharedPreferenceUtils.getAdvertisementStatus()) {
                        val intent = Intent(requireContext(), ContentActivity::class.java)
                        intent.putExtra("type", "PAGE_REWARD")
                        (requireActivity() as MainActivity).launch(intent)
                    }
                    // An empty carrier code animates the binding-reward prompt. Any bound code
                    // hides it.
                    if (result.value.invoice_carrier.code == "") {
                        carrierBindingRewardLayout.startAnimation(
                            AnimationUtils.loadAnimation(requireContext(), R.anim.translate).apply {
                                repeatMode = Animation.REVERSE
                            }
                        )
                    } else {
                        carrierBindingRewardLayout.visibility = View.GONE
                    }
                }
                is Resource.Failure -> {
                    result.errorHandler()
                }
            }
        }
        // Task results come from both a list item (content_type 2) and a TASK banner. Each opens
        // the task detail page with fixed tab extras.
        viewModel.task.observe(viewLifecycleOwner) { event ->
            hideLoading()
            when (val result = event.getContentIfNotHandled() ?: return@observe) {
                is Resource.Success -> {
                    val intent = Intent(requireContext(), ContentActivity::class.java)
                    intent.putExtra("type", "PAGE_TASK_DETAIL")
                    intent.putExtra("task", result.value)
                    intent.putExtra("tab","others")
                    intent.putExtra("tab_index","00")
                    startActivity(intent)
                }
            is Resource.Failure -> {
                result.errorHandler()
            }
            }
        }
        // Sums the confirmed and unconfirmed points over all brands. For example, confirmed "10"
        // and "2.5" give a total of 12.5.
        viewModel.points.observe(viewLifecycleOwner) { event ->
            hideLoading()
            when (val result = event.getContentIfNotHandled() ?: return@observe) {
                is Resource.Success -> {
                    var totalPoint: Double = 0.0
                    result.value.points.forEach {
                        totalPoint += it.confirmed_point.toDouble()
				    }
                    var confirmingPoint: Double = 0.0
                    result.value.points.forEach {
                        confirmingPoint += it.unconfirmed_point.toDouble()
				    }

                    // The report calculations compare against their own stored baselines, so they
                    // can run before the general snapshot below is replaced.
                    calculateDailyResult(result.value.points)
                    calculateMonthlyResult(result.value.points)

                    SharedPreferenceUtils.setTotalPoint(totalPoint)
                    SharedPreferenceUtils.setConfirmingPoint(confirmingPoint)
                    // The comparison must read SharedPreferenceUtils.points before updatePoints
                    // overwrites it on the next line. Otherwise every brand would compare equal to
                    // itself.
                    comparePointsResult = result.value.points.comparePointsAndGetResult()
                    tvTotalPoint.text = Util.formatFloat(SharedPreferenceUtils.getTotalPoint())
                    result.value.points.updatePoints()
                }
                is Resource.Failure -> {
                    result.errorHandler()
                }
            }
        }
        // Sums the expiring point values across entries into one stored amount. A failure leaves
        // the previous value and text untouched.
        viewModel.expirePoint.observe(this) { event ->
            hideLoading()
            when (val result = event.getContentIfNotHandled() ?: return@observe) {
                is Resource.Success -> {
                    var points = 0.0
                    result.value.points.forEach {
                        points += it.point.toDouble()
                    }
                    SharedPreferenceUtils.setExpiringPoint(points)
                    pointExpire.text = String.format(
                        getString(R.string.point_expire_notification),
                        formatFloat(SharedPreferenceUtils.getExpiringPoint())
                    )
                }
                is Resource.Failure -> {}
            }
        }
        // Fills the brand cache used by clickEventBaseOnContentType and the ticket page.
        // initRequest asks for brands only while this cache is null or empty.
        meViewModel.brands.observe(viewLifecycleOwner) { event ->
            hideLoading()
            val result = event.getContentIfNotHandled()
            if (result is Resource.Success) {
                SharedPreferenceUtils.brands = result.value.brands
            }
        }
        // Fills the ticket cache that config filtering and the store confirm page read.
        meViewModel.tickets.observe(viewLifecycleOwner) { event ->
            hideLoading()
            val result = event.getContentIfNotHandled()
            if (result is Resource.Success) {
                SharedPreferenceUtils.tickets = result.value.tickets
            }
        }
        viewModel.days.observe(viewLifecycleOwner) { event ->
            hideLoading()
            when (val result = event.getContentIfNotHandled() ?: return@observe) {
                is Resource.Success -> {
                    val days = result.value.active_days
                }
                is Resource.Failure -> {
                    result.errorHandler()
                }
            }
        }
        // Second step of the coupon flow. Available vouchers are appended to allCoupon, then used
        // vouchers are requested. The list keeps growing until goToCouponDetail clears it.
        storeViewModel.getVouchers().observe(viewLifecycleOwner) { event ->
            when (val result = event.getContentIfNotHandled() ?: return@observe) {
                is Resource.Success -> {
                    storeViewModel.allCoupon.run {
                        addAll(result.value.coupons)
                        storeViewModel.fetchUsedVouchers()
                    }
                }
                is Resource.Failure -> {
                    storeViewModel.allCoupon.clear()
                    couponId = null
                    result.errorHandler()
                }
            }
        }
        // Third step: used vouchers are added to the same list, and the combined list is searched
        // for couponId.
        storeViewModel.getUsedVouchers().observe(viewLifecycleOwner) { event ->
            when (val result = event.getContentIfNotHandled() ?: return@observe) {
                is Resource.Success -> {
                    storeViewModel.allCoupon.addAll(result.value.coupons)
                    goToCouponDetail()
                }
                is Resource.Failure -> {
                    // Failure at either voucher step clears the list and couponId, so a stale id
                    // cannot trigger navigation later.
                    storeViewModel.allCoupon.clear()
                    couponId = null
                    result.errorHandler()
                }
            }
        }
    }

    /**
     * Opens the detail page for the first coupon whose id equals couponId. When no coupon matches,
     * nothing opens, and both allCoupon and couponId keep their values.
     */
    private fun goToCouponDetail() {
        storeViewModel.allCoupon.find { it.id == couponId }.also {
            if (it != null) {
                Intent(requireContext(), ContentActivity::class.java).run {
                    putExtra("type", "PAGE_COUPON_DETAIL")
                    putExtra("coupon", it)
                    putExtra("shopName", "")
                    startActivity(this)
                    storeViewModel.allCoupon.clear()
                    couponId = null
                }
            }
        }
    }

    /**
     * Loads the home data once. A single showLoading here is matched by hideLoading in the
     * observers. Brands and tickets are fetched only when their cache is null or empty.
     * Push-notification extras are handled last.
     */
    override fun initRequest() {
        showLoading()
        viewModel.getNotifications()
        meViewModel.getMe()
        viewModel.getPoints()
        SharedPreferenceUtils.brands.apply {
            if (this == null || this.isEmpty()) meViewModel.getBrands()
        }
        SharedPreferenceUtils.tickets.apply {
            if (this == null || this.isEmpty()) meViewModel.getTickets()
        }
        getNotificationIntentHandle()
    }

    /**
     * Routes a main-list tap by content_type. 0 opens a web page or carrier login, 1 opens a
     * brand, 2 requests a task, 3 opens the store confirm page and 4 switches to the food court
     * tab. Any other value does nothing.
     */
    internal fun clickEventBaseOnContentType(mainData: MainConfig, data: Data?) {
        val intent = Intent(requireContext(), ContentActivity::class.java)
        Timber.i("content type ${mainData.content_type}")
        when (mainData.content_type) {
            0 -> {
                // The uuid query is appended to the stored URL string as is, so every web URL from
                // this section gets "/?uuid=" and the user id added at its end.
                val param = "/?uuid=${SharedPreferenceUtils.userID}"
                if (mainData.layout_type == MainPageAdapter.LAYOUT_TYPE_SINGLE_IMAGE) {
                    // A single-image section uses its first entry, so data_list must not be empty.
                    // A null or empty web_url sends the user to carrier login instead of a web
                    // page.
                    if (mainData.data_list.first().web_url.isNullOrEmpty()) {
                        intent.putExtra("type", "PAGE_CARRIER_LOGIN")
                    } else {
                        intent.putExtra("type", "PAGE_WEB")
                        intent.putExtra("title", mainData.title)
                        intent.putExtra("url", mainData.data_list.first().web_url + param)
                    }
                    startActivity(intent)
                } else {
                    // Other layouts need the tapped entry. A null entry returns without
                    // navigating.
                    data ?: return
                    intent.putExtra("title", mainData.title)
                    intent.putExtra("url", data.web_url + param)
                    intent.putExtra("type", "PAGE_WEB")
                    startActivity(intent)
                }
            }
            1 -> {
                data ?: return
                // Brands are looked up in the cached list only. An id missing from the cache
                // leaves the tap with no effect.
                val brand = SharedPreferenceUtils.brands.find { it.id == data.ref_id } ?: return
                intent.putExtra("type", "PAGE_BRAND")
                intent.putExtra("brand", brand)
                intent.putExtra("page", "home")
                startActivity(intent)
            }
            2 -> {
                data ?: return
                showLoading()
                // ref_id must parse as an Int. The result is shown by the task observer, which
                // also hides the loading started here.
                viewModel.getTask(data.ref_id.toInt())
            }
            3 -> {
                data ?: return
                val tickets = SharedPreferenceUtils.tickets
                // Flattens all cached ticket groups. Each copy gets its group's brand_id and a
                // default type when type is null, so the brand can then be found. A ref_id with no
                // match leaves ticket, and therefore brand, null, and the page still opens with
                // those extras.
                val ticket = tickets.map { tag ->
                    tag.tickets
                        .map {
                            it.copy(
                                type = it.type ?: Ticket.TicketType.TYPE_UNKNOWN,
                                brand_id = tag.brand_id
                            )
                        }
                }.flatten().find { it.id == data.ref_id }
                val brand = SharedPreferenceUtils.brands.find { it.id == ticket?.brand_id }
                // Position of the tapped entry in its section, or -1 if it is absent, sent as a
                // string.
                val index = mainData.data_list.indexOf(data)
                Intent(requireContext(), ContentActivity::class.java).apply {
                    putExtra("type", "PAGE_STORE_CONFIRM")
                    putExtra("ticket", ticket)
                    putExtra("brand", brand)
                    putExtra("page", "home")
                    putExtra("index", index.toString())
                    putExtra("section", "")
                    startActivity(this)
                }
            }
            4 -> {
                viewPager.currentItem = MainActivity.POSITION_FOOD_COURT
            }
        }
    }

    /**
     * Replaces the stored snapshot with brand_id to historical_point for the current list. Brands
     * missing from the list drop out of the snapshot.
     */
    private fun List<Point>.updatePoints() {
        val pointResult = hashMapOf<String, String>()
        forEach {
            pointResult[it.brand_id] = it.historical_point
        }
        SharedPreferenceUtils.points = pointResult
    }

    /**
     * Keeps only brands whose new historical point is strictly greater than the snapshot. For
     * example, stored "100" and new "120" yields "120", while new "100" is omitted. Brands absent
     * from the snapshot are skipped.
     */
    private fun List<Point>.comparePointsAndGetResult(): HashMap<String, String> {
        val originData = SharedPreferenceUtils.points
        val pointResult = hashMapOf<String, String>()
        forEach {
            if (originData[it.brand_id]?.toFloat() == null) {
                // user has no historical points
            } else {
                if (it.historical_point.toFloat() > originData[it.brand_id]!!.toFloat()) {
                    pointResult[it.brand_id] = it.historical_point
                }
            }
        }
        return pointResult
    }

    /**
     * Replaces the homeContainer content with the notification list in the parent manager and adds
     * the change to the back stack, so back returns to this fragment.
     */
    internal fun navNotificationFragment() {
        with(NotificationFragment.newInstance()) {
            this@MainFragment.parentFragmentManager
                .beginTransaction()
                .replace(R.id.homeContainer, this, this.javaClass.name)
                .addToBackStack(this@MainFragment.javaClass.name)
                .commit()
        }
    }

    /**
     * Rebuilds the carousel with the given banners. Its built-in indicator colours are set to 0,
     * which is fully transparent, so the separate indicator view shows the position instead. That
     * view is sized to banner.realCount and follows page changes through BannerPageChangeListener.
     */
    private fun bannerSetup(data: List<Banner>) {
        banner.apply {
            addBannerLifecycleObserver(viewLifecycleOwner)
            setAdapter(ShopBannerAdapter(data))
            // Each click is traced first, then routed with the full banner list so pageNavigation
            // can report the tapped banner's index.
            setOnBannerListener { bannerData, _ ->
                if (bannerData is Banner) {
                    Timber.i("banner ${bannerData.type} ${bannerData.value}")
                    traceEvent(
                        Event.BANNER_AD_CLICKED,
                        EventContent.BannerAdClicked(bannerData.type.value, bannerData.value)
                    )
                    pageNavigation(bannerData, data)
                }
            }
            setIndicator(CircleIndicator(requireContext()))
            setIndicatorSelectedColor(0)
            setIndicatorNormalColor(0)
        }
        indicator.indicatorConfig.setSelectedColor(Color.parseColor("#ed9d31"))
            .setNormalColor(Color.parseColor("#ffc97b")).apply {
                setIndicatorSize(banner.realCount)
                indicator.onPageChanged(banner.realCount, 0)
                banner.addOnPageChangeListener(BannerPageChangeListener(this@MainFragment))
            }
    }

    /**
     * An unbound (inactive) carrier view opens the tutorial while firstBindingCarrierFlag is set,
     * and the login page otherwise. A null or activated view opens the carrier card.
     */
    internal fun getFlag(v: View?) = when {
        v != null && !v.isActivated && SharedPreferenceUtils.firstBindingCarrierFlag -> {
            "PAGE_CARRIER_TUTORIAL"
        }
        v != null && !v.isActivated && !SharedPreferenceUtils.firstBindingCarrierFlag -> {
            "PAGE_CARRIER_LOGIN"
        }
        else -> "PAGE_CARRIER_CARD"
    }

    // daily report dialog
    private fun calculateDailyResult(points: List<Point>) {
        // Runs only while dailyResultFlag is set. Once it has run, the flag is cleared and the
        // baseline is replaced, so the report appears at most once per setting of the flag.
        if (!SharedPreferenceUtils.dailyResultFlag) return

        val oldDailyPoints = SharedPreferenceUtils.dailyPointStandard

        var moneySum = 0.0
        var detail = ""
        val newDailyPoints = HashMap<String, String>().apply {
            points.forEach {
                /** update saved points **/
                this[it.brand_id] = it.historical_point

                // A brand with no baseline, or a baseline of 0, is still saved into the new
                // baseline above but adds nothing. For example, baseline 100 and current 130 add
                // 30 to the sum and one entry to detail.
                val originPoint = oldDailyPoints[it.brand_id]?.toDouble() ?: 0.0
                val newPoint = it.historical_point.toDouble()
                if (originPoint == 0.0) return@forEach
                val money = newPoint - originPoint
                if (money > 0) {
                    moneySum += money
                    detail += "${it.brand_name}點${formatFloat(money.toFloat())}點、"
                }
            }
        }
        // Each detail entry ends with a separator, and the last character is cut off here. With no
        // entries the substring call throws and the catch leaves detail empty.
        try {
            detail = detail.substring(0, detail.length - 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        SharedPreferenceUtils.dailyResultFlag = false
        SharedPreferenceUtils.dailyPointStandard = newDailyPoints
        // The dialog appears only for a positive increase. A run with no gain still consumes the
        // flag and resets the baseline.
        if (moneySum > 0) showDailyResult(moneySum, detail)
    }

    /**
     * Shows a non-cancelable daily report. Its window background is transparent so only the
     * inflated layout is visible. The button listener receives the dialog so it can close it.
     */
    private fun showDailyResult(total: Double, detail: String) {
        val view = View.inflate(requireContext(), R.layout.dialog_daily_report, null)
        val dialog = AlertDialog.Builder(requireContext())
            .setView(view)
            .setCancelable(false)
            .show()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        view.findViewById<TextView>(R.id.tvDailyIncrease).text =
            "今日新增${formatFloat(total.toFloat())}點"
        view.findViewById<TextView>(R.id.tvDailyIncreaseDetail).text = detail
        view.findViewById<AppCompatButton>(R.id.btnGoShop).setOnClickListener(
            DailyResultClickListener(dialog, this@MainFragment, requireContext())
        )
    }

    // monthly summary dialog
    private fun calculateMonthlyResult(points: List<Point>) {
        // Same pattern as the daily report, with one difference: a brand missing from the monthly
        // baseline counts its whole historical point. For example, no baseline and 50 now adds 50.
        if (!SharedPreferenceUtils.monthlyResultFlag) return
        val historyData = SharedPreferenceUtils.monthlyPointStandard
        var money = 0.0
        var detail = ""
        val newMonthlyPoints = HashMap<String, String>().apply {
            points.forEach { pointData ->
                this[pointData.brand_id] = pointData.historical_point
                val originPoint = historyData[pointData.brand_id]?.toDouble() ?: 0.0
                val newPoint = pointData.historical_point.toDouble()
                val point = newPoint - originPoint
                if (point > 0) {
                    money += point
                    detail += "${pointData.brand_name}點${formatFloat(point.toFloat())}點、"
                }
            }
        }
        try {
            detail = detail.substring(0, detail.length - 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        SharedPreferenceUtils.monthlyResultFlag = false
        SharedPreferenceUtils.monthlyPointStandard = newMonthlyPoints
        if (money > 0) showMonthlyResult(money, detail)
    }

    /**
     * Shows a non-cancelable monthly summary. One listener only dismisses the dialog and the other
     * receives the fragment as well.
     */
    private fun showMonthlyResult(total: Double, detail: String) {
        val view = View.inflate(requireContext(), R.layout.dialog_monthly_report, null)
        val dialog = AlertDialog.Builder(requireContext())
            .setView(view)
            .setCancelable(false)
            .show()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so 1 is added to show the calendar month.
        val monthText = "${calendar.get(Calendar.MONTH) + 1}月新增${formatFloat(total.toFloat())}點"
        view.findViewById<TextView>(R.id.tvMonthlySummary).text = monthText
        view.findViewById<TextView>(R.id.tvMonthlyDetail).text = detail
        view.findViewById<TextView>(R.id.tvClose).setOnClickListener(
            MonthlyResultDismissListener(dialog, requireContext())
        )
        view.findViewById<AppCompatButton>(R.id.btnGoWallet).setOnClickListener(
            MonthlyResultTabListener(dialog, this@MainFragment, requireContext())
        )
    }

    /**
     * Routes a banner by its type. bannerData is null for push notifications, and then the index
     * extra becomes the string "null", because null.toString() gives "null" in Kotlin.
     */
    private fun pageNavigation(data: Banner, bannerData: List<Banner>?) {
        when (data.type) {
            BannerType.TAB -> {
                // A TAB banner's value must parse as an Int page index for the ViewPager2.
                if (data.value.isNotBlank()) viewPager.currentItem = data.value.toInt()
            }
            BannerType.TICKET, BannerType.BRAND,
            BannerType.URL, BannerType.BRAND_MISSION, BannerType.SHOP, BannerType.EXTERNAL_URL,
            BannerType.ACTION -> {
                if (data.value.isNotBlank()) {
                    // When Util.getBannerClickEventIntent returns null, the elvis return leaves
                    // pageNavigation without starting any activity.
                    startActivity(
                        Util.getBannerClickEventIntent(
                            requireContext(),
                            data,
                            "home_banner",
                            bannerData?.indexOf(data).toString()
                        ) ?: return
                    )
                }
            }
            BannerType.MISSION -> {
                if (data.value.isNotBlank()) {
                    startActivity(
                        Intent(requireContext(), ContentActivity::class.java).apply {
                            putExtra("type", "PAGE_GENERAL_TASK")
                            putExtra("missionID", data.value)
                        }
                    )
                }
            }
            BannerType.RESTAURANT -> {
                // Restaurant navigation is a suspend call, run in the fragment's lifecycleScope.
                if (data.value.isNotBlank()) lifecycleScope.launch { navigateRestaurant(this@MainFragment, data.value) }
            }
            BannerType.MGM_INVITER -> {
                shareSuccessDialog(rootView.context, NavToInvitedFriend(this@MainFragment), NavToFoodCourt(this@MainFragment))
            }
            BannerType.TASK -> {
                // The task result is handled by the task observer. No loading indicator is shown
                // on this path.
                if (data.value.isNotBlank()) viewModel.getTask(data.value.toInt())
            }
            BannerType.COUPON -> {
                // First step of the coupon flow. The id is kept until the voucher observers
                // finish.
                couponId = data.value
                storeViewModel.fetchVouchers()
            }
            BannerType.INVOICE_LOTTERY -> {
                // First step of the lottery flow. The period is stored before the request because
                // later observers and dialogs read it.
                lotteryPeriod = data.value
                invoiceViewModel.getLotteryResult(lotteryPeriod)
            }
            BannerType.WALLET_COUPON -> {
                (activity as MainActivity).walletTab = 2
                // Maps the value to a coupon tab: "retail" is the brand tab, "restaurant" the food
                // court tab, anything else the record tab.
                val couponTab = when (data.value) {
                    "retail" -> CouponFragment.BRAND_TAG
                    "restaurant" -> CouponFragment.FOOD_COURT_TAG
                    else -> CouponFragment.COUPON_RECORD_TAG
                }
                (activity as MainActivity).walletCouponTab = couponTab
                // Switches the wallet tabs first, then shows the wallet page.
                viewPager.currentItem = MainActivity.POSITION_WALLET
            }
            BannerType.RESTAURANT_TAG -> {
                // The banner value is used both as the brand name and as the only tag in the
                // restaurant list.
                navRestaurantListFragment(data.value, data.value)
            }
            else -> {}
        }
    }

    /**
     * Handles a push-notification tap carried in the activity's intent extras. A blank or missing
     * bannerType does nothing.
     */
    private fun getNotificationIntentHandle() {
        activity?.intent?.extras?.run {
            getString("bannerType", "")?.takeIf {
                it.isNotBlank()
            }?.apply {
                val dataValue = getString("value", "") ?: ""
                Timber.d("Notification Intent => bannerType: $this, value: $dataValue")
                traceEvent(Event.PUSH_ACTION, EventContent.None)
                // The event is traced before the type lookup, so unknown types are traced too.
                // They then return without clearing the intent.
                val bannerType = BannerType.values().find { it.value == this } ?: return
                pageNavigation(Banner("", bannerType, dataValue), null)
                // Clearing the activity intent stops the same notification from being handled
                // again on a later initRequest.
                activity?.intent = null
            }
        }
    }

    /**
     * Parses the creation time as GMT with an English locale and shows the invite dialog only at
     * or after the fixed cutoff. Older profiles get no dialog and updateMgmInvitedOpened is not
     * called, so this check repeats on later profile deliveries.
     */
    private fun showMgmInvitedFirstOpen(profileCreateTime: String) {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("GMT")
        val date: Date? = sdf.parse(profileCreateTime)
        val timestamp = date?.time ?: 0
        if (timestamp >= 1644978553000) {
            inviteRewardDialog(
                rootView.context,
                NavToInvitedFriend(this@MainFragment),
                NavToFoodCourt(this@MainFragment)
            )
            meViewModel.updateMgmInvitedOpened()
        }
    }

    /**
     * Opens the invite-friend page. NavToInvitedFriend is built with this fragment for the invite
     * dialogs.
     */
    internal fun navToInvitedFriend() {
        Intent(requireContext(), ContentActivity::class.java).apply {
            putExtra("type", "PAGE_INVITE_FRIEND")
            startActivity(this)
        }
    }

    /**
     * Switches the host pager to the food court tab, as content_type 4 does.
     */
    internal fun navToFoodCourt() {
        viewPager.currentItem = MainActivity.POSITION_FOOD_COURT
    }

    private fun navRestaurantListFragment(brandName: String, tags: String) {
        with(Intent(requireContext(), ContentActivity::class.java)) {
            putExtra("type", "PAGE_RESTAURANT_LIST")
            putExtra("brand_name", brandName)
            putStringArrayListExtra("tags", arrayListOf(tags))
            startActivity(this)
        }
    }

    /**
     * Builds the lose dialog. Both the image and the header text depend on whether the draw has
     * started, and the period line reads the current lotteryPeriod.
     */
    private fun inflateLotteryLose(isLotteryStarted: Boolean) {
        traceEvent(Event.LOTTERY_CLICKED, EventContent.LotteryClicked(isLotteryStarted))
        val view = View.inflate(requireContext(), R.layout.layout_lose_lottery, null)
        val imageRes = if (isLotteryStarted) R.drawable.popo_depression else R.drawable.popo_embarrassed
        val headerText = getString(if (isLotteryStarted) R.string.invoice_lottery_lose else R.string.invoice_lottery_not_started)
        view.findViewById<TextView>(R.id.tvLotteryHeader).text = headerText
        view.findViewById<TextView>(R.id.tvInvoicePeriod).text = "$lotteryPeriod${getString(R.string.invoice)}"
        Glide.with(requireContext()).load(imageRes).into(view.findViewById<ImageView>(R.id.imgPopo))
        val button = view.findViewById<View>(R.id.btnClose)
        showDialog(view, button)
    }

    /**
     * Shows the win dialog. Outside touches do not close it, and the only dismissal set here is
     * the close button. The adapter gets the winning invoices together with the user's full
     * invoice list for the period.
     */
    private fun inflateLotteryWin(lottery: Lottery) {
        val view = View.inflate(requireContext(), R.layout.layout_win_lottery, null)
        view.findViewById<TextView>(R.id.tvWinInvoicePeriod).text = "$lotteryPeriod${getString(R.string.invoice)}"
        val dialog = AlertDialog.Builder(requireContext()).setView(view).show()
        dialog.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        view.findViewById<RecyclerView>(R.id.rvLotteryInvoice).run {
            val adapter = LotteryAdapter().apply {
                update(lottery.invoices, this@MainFragment.invoices)
            }
            this.adapter = adapter
        }
        view.findViewById<TextView>(R.id.btnWinClose).setOnClickListener(
            DismissDialogClickListener(dialog, requireContext())
        )
        view.findViewById<AppCompatButton>(R.id.btnCheck).setOnClickListener(
            LotteryWinClickListener(dialog, this@MainFragment, lottery, requireContext())
        )
    }

    /**
     * Copies the invoices into an ArrayList because putParcelableArrayListExtra only accepts that
     * type.
     */
    internal fun navWinLotteryInvoicesFragment(invoices: List<Invoice>, datePeriod: String) {
        Intent(requireContext(), ContentActivity::class.java).apply {
            val invoiceList = ArrayList<Invoice>(invoices.size)
            invoices.forEach { invoiceList.add(it) }
            putExtra("type", "PAGE_LOTTERY_LIST")
            putExtra("datePeriod", datePeriod)
            putParcelableArrayListExtra("invoice", invoiceList)
            startActivity(this)
        }
    }

    /**
     * Strips thousands separators before parsing, so "1,000" gives 1000. A null invoice or price
     * gives null, and text that still is not a number gives 0.
     */
    internal fun getLotteryPriceAsInt(lotteryInvoice: LotteryInvoice?) = try {
        lotteryInvoice?.price?.replace(",", "")?.toInt()
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }

    /**
     * Requests an in-app review flow from Play and launches it only when the request succeeds.
     * Both outcomes are only logged.
     */
    private fun reviewApp() {
        val manager = ReviewManagerFactory.create(requireContext())
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { result ->
            if (result.isSuccessful) {
                val reviewInfo = result.result
                val flow = manager.launchReviewFlow(requireActivity(), reviewInfo)
                flow.addOnCompleteListener {
                    Timber.e("review APP OnComplete: ${result.result}")
                }
            } else {
                Timber.e("review APP error: ${result.exception?.stackTrace}")
            }
        }
    }

    /**
     * Layout inflated for this fragment's rootView.
     */
    override fun getLayoutResource() = R.layout.fragment_main
}
