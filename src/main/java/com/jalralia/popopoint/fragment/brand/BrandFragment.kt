/*
 * Shows one brand's page. init restores the brand, page tag and optional mission from the
 * arguments, then fills the header, the follow toggle, the e-shop entry, a banner and three
 * product lists from the stored ticket group whose brand_id matches. initRequest then asks
 * BrandViewModel for points, expiring points and vouchers, and initObserve writes those results
 * into the point labels and the coupon menu title. Follow state and the first-launch flag for the
 * info dialog are kept per brand id in SharedPreferenceUtils maps. Brand id 17 gets no info
 * button, dialog, follow button or coupon count; its e-shop row becomes a description and it has
 * its own menu. Each forward navigation replaces settingContainer and adds this fragment to the
 * back stack.
 */
package com.jalralia.popopoint.fragment.brand

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.adapter.BrandBannerAdapter
import com.jalralia.popopoint.adapter.BrandShopAdapter
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.fragment.ECWebViewFragment
import com.jalralia.popopoint.fragment.shop.StoreConfirmFragment
import com.jalralia.popopoint.model.Brand
import com.jalralia.popopoint.model.Ticket
import com.jalralia.popopoint.model.Tickets
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.viewModel.BrandViewModel
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.util.Calendar

class BrandFragment : BaseFragment() {
    /**
     * Set by newInstance and again by init from ARG_BRAND. Nearly every method reads it, including
     * initRequest, so it must be set before any of them run or lateinit throws.
     */
    internal lateinit var brand: Brand
    private lateinit var page: String
    /**
     * Passed unchanged to BrandTaskFragment when the task button is tapped; it stays null when the
     * caller gave none.
     */
    internal var mission: String? = null
    private val brandViewModel: BrandViewModel by viewModel()
    private lateinit var ecEntry: ConstraintLayout
    private lateinit var btnFollow: LinearLayout
    private lateinit var brandName: TextView
    private lateinit var toolbar: Toolbar
    private lateinit var brandInfo: ImageView
    private lateinit var banner: Banner<*, *>
    private lateinit var btnCheckTask: LinearLayout

    private lateinit var tvECEntry: TextView
    private lateinit var tvFamiProduct: TextView
    private lateinit var rvFamiProduct: RecyclerView
    private lateinit var tvMainProduct: TextView
    private lateinit var rvMainProduct: RecyclerView
    private lateinit var tvDiscount: TextView
    private lateinit var rvDiscount: RecyclerView

    private lateinit var tvBrandPoints: TextView
    private lateinit var tvBrandExpirePoints: TextView
    private lateinit var imgBrandForward: ImageView
    private lateinit var imgFollowState: ImageView
    /**
     * Card shown by showFollowMessage and hidden again when that method's timer finishes.
     */
    internal lateinit var cardFollowMsg: CardView
    private lateinit var tvFollowMsg: TextView

    /**
     * Binds every view field from rootView. init calls this right after restoring arguments and
     * before any listener or text is set, because all these fields are lateinit and would throw if
     * touched earlier.
     */
    private fun initView() {
        toolbar = rootView.findViewById(R.id.toolbar)
        btnCheckTask = rootView.findViewById(R.id.btnCheckTask)
        btnFollow = rootView.findViewById(R.id.btnFollow)
        ecEntry = rootView.findViewById(R.id.ecEntry)
        brandName = rootView.findViewById(R.id.brandName)
        brandInfo = rootView.findViewById(R.id.brandInfo)
        banner = rootView.findViewById(R.id.banner)
        tvECEntry = rootView.findViewById(R.id.tvECEntry)
        tvFamiProduct = rootView.findViewById(R.id.tvFamiProduct)
        rvFamiProduct = rootView.findViewById(R.id.rvFamiProduct)
        tvMainProduct = rootView.findViewById(R.id.tvMainProduct)
        rvMainProduct = rootView.findViewById(R.id.rvMainProduct)
        tvDiscount = rootView.findViewById(R.id.tvDiscount)
        rvDiscount = rootView.findViewById(R.id.rvDiscount)
        tvBrandPoints = rootView.findViewById(R.id.tvBrandPoints)
        tvBrandExpirePoints = rootView.findViewById(R.id.tvBrandExpirePoints)
        imgBrandForward = rootView.findViewById(R.id.imgBrandForward)
        imgFollowState = rootView.findViewById(R.id.imgFollowState)
        cardFollowMsg = rootView.findViewById(R.id.cardFollowMsg)
        tvFollowMsg = rootView.findViewById(R.id.tvFollowMsg)
    }

    /**
     * init passes brand.id != "17", so only that brand loses the info icon.
     */
    private fun brandInfoVisibility(isVisible: Boolean) {
        brandInfo.isVisible = isVisible
    }

    companion object {
        /**
         * brand and page are lateinit and are set here, and kept in the arguments for init to take
         * back when the system has recreated the fragment. mission may stay null.
         */
        fun newInstance(brand: Brand, page: String, mission: String?) =
            BrandFragment().apply {
                this.brand = brand
                this.page = page
                this.mission = mission
                arguments = Bundle().apply {
                    putParcelable(ARG_BRAND, brand)
                    putString(ARG_PAGE, page)
                    putString(ARG_MISSION, mission)
                }
            }

        /**
         * Bundle keys shared by newInstance and init; changing the key on only one side breaks the
         * restore.
         */
        private const val ARG_BRAND = "brand"
        private const val ARG_PAGE = "page"
        private const val ARG_MISSION = "mission"
    }

    override fun getLayoutResource(): Int = R.layout.fragment_brand

    /**
     * Order matters: arguments first, so brand is known; then views, so the fields exist; then
     * listeners and content, which read both.
     */
    override fun init() {
        arguments?.run {
            // brand and page are only overwritten when the bundle holds a value, so values set
            // directly by newInstance survive a missing key. mission is always overwritten, even
            // with null.
            getParcelable<Brand>(ARG_BRAND)?.let { brand = it }
            getString(ARG_PAGE)?.let { page = it }
            mission = getString(ARG_MISSION)
        }
        initView()
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        //popo is brand id 17
        brandInfoVisibility(brand.id != "17")


        // A missing map entry counts as not followed, so a brand that was never toggled shows the
        // unfollowed icon.
        var follow = SharedPreferenceUtils.favorite[brand.id]
        updateFollowImage(follow ?: false)


        //首次初始化，跳出品牌對話筐
        var launchPage = SharedPreferenceUtils.getBrandInfoPageFirstLaunchMap()[brand.id]
        // The check `!= false` treats both null (no entry yet) and true as a first launch. The
        // dialog therefore appears on the first visit to each brand, after which the entry is set
        // to false. Brand 17 never shows the dialog and never gets an entry.
        if (launchPage != false) {
            if (brand.id != "17") {
                showBrandInfoDialog()
                SharedPreferenceUtils.setBrandInfoPageFirstLaunchMap(brand.id, false)
            }
        }

        //more optional mean
        toolbar.setOnMenuItemClickListener {
            // The listener returns true, so every menu click counts as consumed, including ids
            // matched by neither branch.
            when (it.itemId) {
                R.id.coupon -> {
                    navBrandDetailFragment("TYPE_COUPON")
                }
                R.id.pointRecord -> {
                    navBrandDetailFragment("POINT_DETAIL")
                }
            }
            true
        }

        btnCheckTask.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                logEvent("check_mission", Bundle().apply { putString("brand_id", brand.id) })
                traceEvent(TraceTool.Event.BRAND_ACTION, TraceTool.EventContent.None)
                Timber.i("btnCheckTask $brand $mission")
                // mission may be null here; it goes to the task fragment as is.
                val brandTaskFragment = BrandTaskFragment.newInstance(brand, mission)
                parentFragmentManager.beginTransaction()
                    .replace(R.id.settingContainer, brandTaskFragment, brandTaskFragment.javaClass.name)
                    .addToBackStack(this@BrandFragment.javaClass.name)
                    .commit()
            }
        })

        btnFollow.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                // The map is toggled in place and then assigned back through the favorite
                // property. A null entry counts as false, so the first tap turns following on.
                SharedPreferenceUtils.favorite.apply {
                    this[brand.id] = !(SharedPreferenceUtils.favorite[brand.id] ?: false)
                    SharedPreferenceUtils.favorite = this
                }
                // The three calls below re-read the stored value instead of using a local, so the
                // icon, the message and the log event all show what was saved.
                updateFollowImage(SharedPreferenceUtils.favorite[brand.id] ?: false)
                showFollowMessage(SharedPreferenceUtils.favorite[brand.id] ?: false)
                sendLogEvent(SharedPreferenceUtils.favorite[brand.id] ?: false)
                traceEvent(TraceTool.Event.BRAND_FOLLOW, TraceTool.EventContent.None)
            }
        })

        // If Patterns.WEB_URL does not fully match eshop_url, the entry row is hidden. Its click
        // handler below is still set but cannot be reached while the row is gone.
        if (!Patterns.WEB_URL.matcher(brand.eshop_url).matches()) {
            ecEntry.visibility = View.GONE
        }

        ecEntry.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                //popo is brand id 17
                if (brand.id == "17") {
                    // For brand 17 this row is only a description block, so taps do nothing.
                    return
                }

                // brand id 18 lets the user pick one of two e-shops
                if (brand.id == "18") {
                    // Stays empty until the user picks a row. The checked index of -1 means
                    // nothing is preselected; picking index 0 takes the first address and any
                    // other choice takes the second.
                    var url = ""
                    AlertDialog.Builder(requireContext())
                        .setSingleChoiceItems(
                            arrayOf("甲品牌 網路商店", "乙品牌 健康館"), -1
                        ) { _, which ->
                            url = if (which == 0) {
                                "https://shop-a.example/"
                            } else {
                                "https://shop-b.example"
                            }
                        }
                        .setPositiveButton("確認") { dialog, _ ->
                            dialog.dismiss()
                            // Confirming without a choice leaves url empty, so nothing opens and
                            // nothing is logged.
                            if (url.isEmpty()) return@setPositiveButton
                            navECWebViewFragment(url)
                            logEvent("lead_web_page", Bundle().apply {
                                putString("brand_id", brand.id)
                                putString("url", url)
                            })
                        }
                        .setNeutralButton("取消") { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                    // This return keeps brand 18 off the direct navigation below, whether or not
                    // the dialog is confirmed.
                    return
                }

                logEvent("lead_web_page", Bundle().apply {
                    putString("brand_id", brand.id)
                    putString("url", brand.eshop_url)
                })
                traceEvent(TraceTool.Event.BRAND_ACTION, TraceTool.EventContent.None)

                // Despite the variable name, this is an ECWebViewFragment opened on
                // brand.eshop_url.
                val brandTaskFragment = ECWebViewFragment.newInstance(brand, brand.eshop_url)
                parentFragmentManager.beginTransaction()
                    .replace(R.id.settingContainer, brandTaskFragment, brandTaskFragment.javaClass.name)
                    .addToBackStack(this@BrandFragment.javaClass.name)
                    .commit()
            }
        })
        // Takes the first stored ticket group with this brand_id. If the brand has none, it is
        // null, and the banner and every list built from it below fall back to empty.
        var ticket = SharedPreferenceUtils.tickets.find {
            it.brand_id == brand.id
        }

        hideBannerIfEmpty(ticket)


        //for Popo
        if (brand.id == "17") {
            brandName.text = "波波送點"
            updateDescriptionForPoPo()
            updateMenuForPoPo()
            // The follow button is hidden for brand 17, though the icon set earlier from
            // preferences stays bound.
            btnFollow.isVisible = false
        } else {
            //normal route
            brandName.text = brand.name
            // Fills the brand_go_ec format string with eshop_name.
            tvECEntry.text = String.format(getString(R.string.brand_go_ec), brand.eshop_name)
        }

        banner.addBannerLifecycleObserver(viewLifecycleOwner)//添加生命周期观察者
        // The banner items are copies carrying this brand's id and a non-null type, filtered to
        // online bundle tickets. This is the same test hideBannerIfEmpty uses to decide
        // visibility.
        val list = appendBrandID(ticket)
        banner.addBannerLifecycleObserver(viewLifecycleOwner) //添加生命周期观察者
            .setAdapter(BrandBannerAdapter(list).apply {
                setOnClickBannerListener(object : BrandBannerAdapter.OnBannerClickListener {
                    override fun onClick(ticket: Ticket?) {
                        ticket?.let {
                            // The index is looked up in the same copied list the adapter received,
                            // so it is the banner position, or -1 if the clicked ticket is not
                            // found. It is passed as a string with the fixed page tag and an empty
                            // section.
                            val index = list.indexOf(it)
                            navStoreConfirmFragment(ticket, "shop banner", index.toString(), "")
                        }
                    }
                })
            })
            .setIndicator(CircleIndicator(requireContext()))

        brandInfo.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                logEvent("check_brand_info", Bundle().apply { putString("brand_id", brand.id) })
                traceEvent(TraceTool.Event.BRAND_ACTION, TraceTool.EventContent.None)
                showBrandInfoDialog()
            }
        })

        val brandFamiProductsAdapter = BrandShopAdapter()
        rvFamiProduct.adapter = brandFamiProductsAdapter
        // Keeps online tickets of TYPE_FAMILY only. For example, three such tickets with one
        // offline leave two, and tapping the second one sends index "1".
        val brandFamiProducts =
            ticket?.tickets?.filter { it.is_online && it.type == Ticket.TicketType.TYPE_FAMILY } ?: emptyList()
        brandFamiProductsAdapter.setOnClickItemListener(object : BrandShopAdapter.OnItemClickListener {
            override fun click(it: Ticket) {
                val index = brandFamiProducts.indexOf(it)
                traceEvent(TraceTool.Event.BRAND_ACTION, TraceTool.EventContent.None)
                navStoreConfirmFragment(it, "shop", index.toString(), "family_mart_voucher")
            }
        })
        // An empty list hides both the title and the list instead of leaving an empty section.
        if (brandFamiProducts.isNotEmpty()) {
            tvFamiProduct.visibility = View.VISIBLE
            rvFamiProduct.visibility = View.VISIBLE
            brandFamiProductsAdapter.update(brandFamiProducts)
        } else {
            tvFamiProduct.visibility = View.GONE
            rvFamiProduct.visibility = View.GONE
        }

        val brandProductsAdapter = BrandShopAdapter()
        rvMainProduct.adapter = brandProductsAdapter
        // This section takes online tickets of the two e-shop product types, and its taps send the
        // ecommerce_voucher section tag.
        val brandProducts =
            ticket?.tickets?.filter { it.is_online && (it.type == Ticket.TicketType.TYPE_E_SHOP_PRODUCT || it.type == Ticket.TicketType.TYPE_E_SHOP_PRODUCT_SHOPEE) }
                ?: emptyList()
        brandProductsAdapter.setOnClickItemListener(object : BrandShopAdapter.OnItemClickListener {
            override fun click(it: Ticket) {
                val index = brandProducts.indexOf(it)
                traceEvent(TraceTool.Event.BRAND_ACTION, TraceTool.EventContent.None)
                navStoreConfirmFragment(it, "shop", index.toString(), "ecommerce_voucher")
            }
        })
        if (brandProducts.isNotEmpty()) {
            tvMainProduct.visibility = View.VISIBLE
            rvMainProduct.visibility = View.VISIBLE
            brandProductsAdapter.update(brandProducts)
        } else {
            tvMainProduct.visibility = View.GONE
            rvMainProduct.visibility = View.GONE
        }

        val brandDiscountsAdapter = BrandShopAdapter()
        rvDiscount.adapter = brandDiscountsAdapter
        // This section takes online tickets of the two EC types, and its taps send the
        // ecommerce_coupon section tag.
        val brandDiscounts =
            ticket?.tickets?.filter { it.is_online && (it.type == Ticket.TicketType.TYPE_EC || it.type == Ticket.TicketType.TYPE_EC_SHOPEE) }
                ?: emptyList()
        brandDiscountsAdapter.setOnClickItemListener(object : BrandShopAdapter.OnItemClickListener {
            override fun click(it: Ticket) {
                val index = brandDiscounts.indexOf(it)
                traceEvent(TraceTool.Event.BRAND_ACTION, TraceTool.EventContent.None)
                navStoreConfirmFragment(it, "shop", index.toString(), "ecommerce_coupon")
            }
        })
        // Same show-or-hide rule as the two sections above, applied to the discount title and
        // list.
        if (brandDiscounts.isNotEmpty()) {
            tvDiscount.visibility = View.VISIBLE
            rvDiscount.visibility = View.VISIBLE
            brandDiscountsAdapter.update(brandDiscounts)
        } else {
            tvDiscount.visibility = View.GONE
            rvDiscount.visibility = View.GONE
        }
    }

    /**
     * Each observer consumes its event once through getContentIfNotHandled. An event delivered
     * again, for example after the view is recreated, does not rewrite views or repeat error
     * handling.
     */
    override fun initObserve() {
        // The point and voucher observers call hideLoading even for an event already handled; the
        // expiring-point observer does not call it.
        brandViewModel.point.observe(viewLifecycleOwner) { event ->
            hideLoading()
            event.getContentIfNotHandled()?.let { resource ->
                when (resource) {
                    is Resource.Success -> {
                        resource.value.let { res ->
                            tvBrandPoints.text = try {
                                // Any exception while converting confirmed_point or formatting it
                                // is caught, and the label then shows "0".
                                Util.formatFloat(res.confirmed_point.toFloat())
                            } catch (e: Exception) {
                                e.printStackTrace()
                                "0"
                            }
                        }
                    }
                    is Resource.Failure -> {
                        errorHandler(resource)
                    }
                }
            }
        }
        brandViewModel.expirePoint.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { resource ->
                when (resource) {
                    is Resource.Success -> {
                        resource.value.let { res ->
                            val expirePoint = res.points.filter { it.brand_id == brand.id }
                            tvBrandExpirePoints.text =
                                String.format(
                                    getString(R.string.brand_expire_point), Util.formatFloat(
                                        expirePoint.sumOf { it.point.toDouble() }.toFloat()
                                    )
                                )
                        }
                    }
                    is Resource.Failure -> {
                        errorHandler(resource)
                    }
                }
            }
        }
        brandViewModel.vouchers.observe(viewLifecycleOwner) { event ->
            hideLoading()
            event.getContentIfNotHandled()?.let { resource ->
                when (resource) {
                    is Resource.Success -> {
                        resource.value.let { res ->
                            val coupons = res.coupons.filter { it.brand_id == brand.id }
                            // A coupon counts only while the current time is before its parsed
                            // expiry_date. Coupons of other brands were already dropped on the
                            // line above.
                            val canUseCoupons = coupons.filter {
                                Calendar.getInstance().time.before(
                                    Util.getDateFromString(it.expiry_date)
                                )
                            }
                            setCouponCount(canUseCoupons.size)
                        }
                    }
                    is Resource.Failure -> {
                        errorHandler(resource)
                    }
                }
            }
        }
    }

    /**
     * Shows the loading indicator once for three requests. It is hidden by whichever of the point
     * and voucher responses arrives first.
     */
    override fun initRequest() {
        showLoading()
        brandViewModel.getPoint(brand.id)
        brandViewModel.getExpirePoints()
        brandViewModel.getVouchers()
    }


    /**
     * The banner is visible only when at least one online bundle ticket exists; a null group or
     * null list counts as none.
     */
    private fun hideBannerIfEmpty(ticket: Tickets?) {

        val hasBanner =
            ticket?.tickets?.filter {
                it.is_online && (it.type == Ticket.TicketType.TYPE_BUNDLE || it.type == Ticket.TicketType.TYPE_BUNDLE_SHOPEE)
            }?.isNotEmpty() ?: false
        if (!hasBanner) {
            banner.visibility = View.GONE
        } else {
            banner.visibility = View.VISIBLE
        }
    }

    /**
     * Turns the e-shop entry into a static description for brand 17: the brand_popo_description
     * text in white on colorPrimaryDark, with the forward arrow hidden.
     */
    private fun updateDescriptionForPoPo() {
        val tvECEntry = ecEntry.findViewById<TextView>(R.id.tvECEntry)
        tvECEntry.text = getString(R.string.brand_popo_description)
        tvECEntry.setTextColor(Color.WHITE)
        imgBrandForward.visibility = View.GONE
        ecEntry.background = ColorDrawable(resources.getColor(R.color.colorPrimaryDark, null))


    }

    /**
     * The more item is removed before menu_popo is inflated, so the two menus don't overlap.
     * setCouponCount returns early for brand 17 because it indexes into the layout of the other
     * menu.
     */
    private fun updateMenuForPoPo() {
        //force remove overlapping menu item
        toolbar.menu.removeItem(R.id.more)
        //apply new menu
        toolbar.inflateMenu(R.menu.menu_popo)


    }

    //route to Brand Detail Fragment (Available Coupon...)
    private fun navBrandDetailFragment(type: String) {
        // type is one of the two strings the toolbar menu passes: TYPE_COUPON or POINT_DETAIL.
        val brandDetailFragment = BrandDetailFragment.newInstance(brand.id, type)
        parentFragmentManager.beginTransaction()
            .replace(R.id.settingContainer, brandDetailFragment, brandDetailFragment.javaClass.name)
            .addToBackStack(this@BrandFragment.javaClass.name)
            .commit()
    }

    /**
     * Glide loads the drawable resource into imgFollowState. The same method sets the first icon
     * in init and updates it after each toggle.
     */
    internal fun updateFollowImage(isFollowed: Boolean) {
        val icon = if (isFollowed) R.drawable.ic_followed else R.drawable.ic_unfollowed
        Glide.with(requireContext())
            .load(icon)
            .into(imgFollowState)
    }

    /**
     * Logs follow or unfollow with brand_id; btnFollow calls it with the value just saved.
     */
    internal fun sendLogEvent(isFollowed: Boolean) {
        if (isFollowed) {
            logEvent("follow", Bundle().apply { putString("brand_id", brand.id) })
        } else {
            logEvent("unfollow", Bundle().apply { putString("brand_id", brand.id) })
        }
    }

    /**
     * Shows the card for 2000 ms. Each call starts its own timer, so after quick repeated taps an
     * earlier timer can hide the card before the newest two seconds are up.
     */
    internal fun showFollowMessage(isFollowed: Boolean) {
        cardFollowMsg.visibility = View.VISIBLE
        val msg: String = if (isFollowed) {
            "已關注" + brand.name
        } else {
            "已取消關注"
        }
        tvFollowMsg.text = msg
        //start count down

        object : CountDownTimer(2000, 1000) {
            /**
             * Only the finish matters; nothing happens on the 1000 ms ticks.
             */
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                cardFollowMsg.visibility = View.GONE
            }
        }.start()
    }


    //把品牌id再加回
    private fun appendBrandID(ticket: Tickets?): List<Ticket> {
        // Copies each ticket with brand_id set to this brand and a null type replaced by
        // TYPE_UNKNOWN, then keeps online bundle tickets. copy builds new objects, so the tickets
        // held by SharedPreferenceUtils.tickets are left as they were.
        return (
                ticket?.tickets?.map {
                    it.copy(type = it.type ?: Ticket.TicketType.TYPE_UNKNOWN, brand_id = brand.id)
                }?.filter {
                    it.is_online && (it.type == Ticket.TicketType.TYPE_BUNDLE || it.type == Ticket.TicketType.TYPE_BUNDLE_SHOPEE)
                }) ?: emptyList()
    }

    /**
     * it is the chosen ticket. page, index and section are passed unchanged to
     * StoreConfirmFragment together with brand.
     */
    internal fun navStoreConfirmFragment(it: Ticket, page: String, index: String, section: String) {
        val confirmFragment = StoreConfirmFragment.newInstance(it, brand, page, index, section)
        parentFragmentManager.beginTransaction()
            .replace(R.id.settingContainer, confirmFragment, confirmFragment.javaClass.name)
            .addToBackStack(this@BrandFragment.javaClass.name)
            .commit()
    }

    //set option's name
    private fun setCouponCount(count: Int) {
        if (brand.id == "17") {
            return //for Popo dont show coupon counting
        }
        // Assumes the first toolbar item has a submenu whose second item is the coupon entry; the
        // !! throws if there is no submenu.
        val menu = toolbar.menu.getItem(0).subMenu!!
        val couponItem: MenuItem = menu.getItem(1)
        // A count of zero shows the plain title. For example, 3 usable coupons show the title
        // followed by (3).
        couponItem.title = if (count == 0) {
            "折價券"

        } else {
            "折價卷 ($count)"

        }
    }

    /**
     * Builds the dialog from dialog_brand_info with the brand name, intro and two Glide images.
     * setCancelable(false) means only the close button can dismiss it.
     */
    internal fun showBrandInfoDialog() {
        val view = View.inflate(requireContext(), R.layout.dialog_brand_info, null)
        val tvBrandName = view.findViewById<TextView>(R.id.tvBrandName)
        tvBrandName.text = brand.name
        Glide.with(requireContext())
            .load(brand.large_logo)
            .into(view.findViewById(R.id.imgBrandIcon))
        Glide.with(requireContext())
            .load(brand.subbrands_img)
            .into(view.findViewById(R.id.imgBrandInfo))
        val tvBrandIntro = view.findViewById<TextView>(R.id.tvBrandIntro)
        tvBrandIntro.text = brand.intro
        val dialog = AlertDialog.Builder(requireContext())
            .setView(view)
            .setCancelable(false)
            .show()
        // The button is looked up after show(), and its listener dismisses the dialog returned by
        // show.
        val btnBrandInfoClose = view.findViewById<AppCompatButton>(R.id.btnBrandInfoClose)
        // Popup OnClickListeners
        btnBrandInfoClose.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                dialog.dismiss()
            }
        })
    }

    /**
     * Used by the brand 18 chooser, so it opens the given url instead of brand.eshop_url.
     */
    internal fun navECWebViewFragment(eshopUrl: String) {
        val brandInfoFragment = ECWebViewFragment.newInstance(brand, eshopUrl)
        parentFragmentManager.beginTransaction()
            .replace(R.id.settingContainer, brandInfoFragment, brandInfoFragment.javaClass.name)
            .addToBackStack(this@BrandFragment.javaClass.name)
            .commit()
    }


}
