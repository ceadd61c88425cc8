/*
 * Shows one food-court restaurant's page. The restaurant ID comes from the fragment arguments, and
 * the restaurant is loaded as a flow. Each emitted restaurant fills the header, sets brandID and
 * brand, and then asks the view model for points, vouchers and expiring points. Those three
 * results arrive through the LiveData observers in initObserve, which filter by brandID. The
 * brand-filtered, unexpired coupons are stored on the view model, so the popup menu title and the
 * coupon tab read the same list. Follow state lives in the SharedPreferenceUtils.favorite map
 * keyed by brand ID.
 */
package com.jalralia.popopoint.fragment.foodCourt

import android.os.Bundle
import android.os.CountDownTimer
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.fragment.brand.BrandDetailFragment
import com.jalralia.popopoint.fragment.brand.BrandTaskFragment
import com.jalralia.popopoint.model.Brand
import com.jalralia.popopoint.model.foodCourt.Ticket
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.viewModel.FoodCourtViewModel
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

//餐廳頁面
class RestaurantFragment : BaseFragment() {
    /**
     * Set directly by newInstance and again from the arguments in initRequest; only the arguments
     * copy survives when the fragment is recreated.
     */
    private var restaurantID = ""
    /**
     * Empty until a restaurant has been collected; the follow key, the expiring-point filter and
     * the coupon filter all use it.
     */
    var brandID = ""
    private val foodCourtViewModel: FoodCourtViewModel by viewModel()
    private val tickets = mutableListOf<Ticket>()
    /**
     * Overwritten with the welcome reward's ticket_id on every collected restaurant.
     */
    var welcomeRewardID = ""

    lateinit var imgRestaurantCover: ImageView
    lateinit var tvPointReward: TextView
    lateinit var tvRestaurantMainName: TextView
    lateinit var tvRestaurantSubName: TextView
    private lateinit var tabViewPager: ViewPager2
    private lateinit var tabInfoMenu: TabLayout

    private lateinit var tvRestaurantExpirePoints: TextView
    private lateinit var imgRestaurantInfo: ImageView
    private lateinit var tvRestaurantPoints: TextView
    private lateinit var btnCheckTask: LinearLayout
    private lateinit var btnFollow: LinearLayout
    private lateinit var imgFollowState: ImageView
    private lateinit var cardFollowMsg: CardView
    private lateinit var tvFollowMsg: TextView
    private lateinit var imgBack: ImageView
    private lateinit var imgMore: ImageView

    private lateinit var tvRestaurantPointsEnd: TextView
    private lateinit var imgRestaurantPointsStart: ImageView

    /**
     * Looked up from the cached SharedPreferenceUtils.brands list, so it stays null when no cached
     * brand has this ID.
     */
    var brand: Brand? = null
    /**
     * Job of the restaurant collection started in initRequest, launched in this fragment's
     * lifecycleScope.
     */
    private var foodCourtJob: Job? = null

    /**
     * Never assigned in this class; it is handed to BrandTaskFragment.newInstance as it stands.
     */
    private var mission: String? = null

    override fun getLayoutResource(): Int = R.layout.fragment_new_restaurant

    /**
     * Must run before any lateinit view field is read; init calls it as its first step.
     */
    private fun initView() = with(rootView) {
        imgBack = findViewById(R.id.imgBack)
        imgMore = findViewById(R.id.imgMore)
        btnCheckTask = findViewById(R.id.btnCheckTask)
        btnFollow = findViewById(R.id.btnFollow)
        imgRestaurantInfo = findViewById(R.id.imgRestaurantInfo)
        tvRestaurantPoints = findViewById(R.id.tvRestaurantPoints)
        imgRestaurantCover = findViewById(R.id.imgRestaurantCover)
        tvRestaurantExpirePoints = findViewById(R.id.tvRestaurantExpirePoints)
        tvPointReward = findViewById(R.id.tvPointReward)
        tvRestaurantMainName = findViewById(R.id.tvRestaurantMainName)
        tvRestaurantSubName = findViewById(R.id.tvRestaurantSubName)
        tabViewPager = findViewById(R.id.tabViewPager)
        tabInfoMenu = findViewById(R.id.tabInfoMenu)
        imgFollowState = findViewById(R.id.imgFollowState)
        cardFollowMsg = findViewById(R.id.cardFollowMsg)
        tvFollowMsg = findViewById(R.id.tvFollowMsg)

        // These two views are bound only so restaurantUnder500HideArea can hide them with the
        // other point views.
        tvRestaurantPointsEnd = findViewById(R.id.textView85)
        imgRestaurantPointsStart = findViewById(R.id.imageView37)

    }

    override fun init() {
        initView()
        imgBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        // The menu title at index 1 shows the count of unUseCoupon; for example, three coupons
        // give "折價卷 (3)" and an empty list gives the plain label. The menu resource must therefore
        // hold at least two items.
        imgMore.setOnClickListener { view ->
            val popMenu = PopupMenu(requireContext(), view)
            popMenu.menuInflater.inflate(R.menu.menu_restaurant, popMenu.menu)
            popMenu.menu.getItem(1).title = if (foodCourtViewModel.unUseCoupon.isEmpty()) "折價券" else "折價卷 ("+foodCourtViewModel.unUseCoupon.size+")"
            popMenu.setOnMenuItemClickListener { item: MenuItem ->
                traceEvent(TraceTool.Event.BRAND_ACTION, TraceTool.EventContent.None)
                when (item.itemId) {
                    R.id.pointRecord -> {
                        navBrandDetailFragment("POINT_DETAIL")
                    }
                    R.id.coupon -> {
                        navBrandDetailFragment("TYPE_COUPON")
                    }
                }
                // Returns false after navigating, so the click is reported as not consumed.
                false
            }
            popMenu.show()
        }
        btnCheckTask.setOnClickListener {
            logEvent(
                "check_mission", Bundle().apply { putString("brand_id", brandID) }
            )
            traceEvent(TraceTool.Event.BRAND_ACTION, TraceTool.EventContent.None)

            // With no cached brand nothing is opened, but the log and trace events above are still
            // sent.
            brand?.let {
                Timber.i("btnCheckTask $brand $mission")
                val fragment = BrandTaskFragment.newInstance(it, mission)
                parentFragmentManager
                    .beginTransaction()
                    .replace(R.id.settingContainer, fragment, fragment::class.java.name)
                    .addToBackStack(this::class.java.name)
                    .commit()
            }
        }

        btnFollow.setOnClickListener {
            // A brand missing from the map counts as not followed, so the first tap follows it.
            val newFavorite = !(SharedPreferenceUtils.favorite[brandID] ?: false)
            // The whole map is written back with this brand's entry changed; the reads below use
            // what was stored rather than newFavorite.
            SharedPreferenceUtils.favorite = SharedPreferenceUtils.favorite.apply { this[brandID] = newFavorite }

            updateFollowImage(SharedPreferenceUtils.favorite[brandID] ?: false)
            showFollowMessage(SharedPreferenceUtils.favorite[brandID] ?: false)
            sendLogEvent(SharedPreferenceUtils.favorite[brandID] ?: false)
            traceEvent(
                TraceTool.Event.BRAND_FOLLOW,
                TraceTool.EventContent.None
            )
        }

        imgRestaurantInfo.setOnClickListener {
            showBrandInfoDialog()
        }

    }

    override fun initObserve() {
        // Success shows confirmed_point formatted as a float; failure just shows "0.0", with no
        // error handling, unlike the other two observers.
        foodCourtViewModel.point.observe(viewLifecycleOwner) { event ->
            val resource = event.getContentIfNotHandled() ?: return@observe
            when (resource) {
                is Resource.Success -> {
                    tvRestaurantPoints.text = Util.formatFloat(resource.value.confirmed_point.toFloat())
                }
                is Resource.Failure -> {
                    tvRestaurantPoints.text = "0.0"
                }
            }
        }

        foodCourtViewModel.expirePoint.observe(viewLifecycleOwner){ event ->
            val resource = event.getContentIfNotHandled() ?: return@observe
            when(resource){
                is Resource.Success ->{
                    // Only entries for this brand are summed; for example, points 1.5 and 2 give a
                    // total of 3.5, which is formatted into brand_expire_point.
                    val points = resource.value.points.filter { it.brand_id ==  brandID}
                    var total = 0.0
                    points.forEach { total += it.point.toDouble() }
                    tvRestaurantExpirePoints.text = String.format(getString(R.string.brand_expire_point), Util.formatFloat(total.toFloat()))
                }
                is Resource.Failure ->{
                    errorHandler(resource)
                }
            }
        }

        // Loading is hidden before the content check, so an already-handled event still hides it.
        foodCourtViewModel.vouchers.observe(viewLifecycleOwner) { event ->
            hideLoading()
            val resource = event.getContentIfNotHandled() ?: return@observe
            when (resource) {
                is Resource.Success -> {

                    // Keeps this brand's coupons whose expiry_date is still after the current
                    // time, and stores them on the view model for the menu title and the coupon
                    // tab. Every successful voucher result rebuilds the view pager with the new
                    // list.
                    foodCourtViewModel.unUseCoupon = resource.value.coupons
                        .filter { it.brand_id == brandID }
                        .filter {  Calendar.getInstance().time.before(  Util.getDateFromString(it.expiry_date)
                        )}
                    initViewPager()
                }
                is Resource.Failure -> {
                    errorHandler(resource)
                }
            }
        }
    }

    override fun initRequest() {
        // A restaurant ID in the arguments replaces whatever newInstance set on the field.
        arguments?.getString(ARG_RESTAURANT_ID)?.let { restaurantID = it }
        foodCourtJob = lifecycleScope.launch {
            foodCourtViewModel
                .fetchRestaurant(restaurantID)
                .onStart {
                    showLoading()
                }
                .catch { t ->
                    hideLoading()
                    // A failure in the flow hides loading and passes the error to
                    // Util.apiErrorHandle with showDialog as the display callback.
                    Util.apiErrorHandle(requireContext(), t, ::showDialog)
                }
                .collectLatest { restaurant ->
                    hideLoading()

                    // Written here first, so the observers' brand filters only work once a
                    // restaurant has been emitted.
                    brandID = restaurant.brandID

                    brand = SharedPreferenceUtils.brands.find { it.id == brandID }

                    // RESTAURANT500 brands have their point, follow and task areas hidden; other
                    // types leave them as they are.
                    if (brand?.type == Brand.BrandType.RESTAURANT500) {
                        restaurantUnder500HideArea()
                    }
                    updateFollowImage(SharedPreferenceUtils.favorite[brandID] ?: false)

                    // The list is replaced, not appended to, on each emission.
                    tickets.clear()
                    tickets.addAll(restaurant.tickets)

                    Glide
                        .with(requireContext())
                        .load(restaurant.cover)
                        .centerCrop()
                        .into(imgRestaurantCover)

                    welcomeRewardID = restaurant.welcomeReward.ticket_id
                    // The ratio is truncated toward zero; for example, 5.9 shows "消費5%回饋".
                    tvPointReward.text = "消費${restaurant.pointRatio.toLong()}%回饋"
                    tvRestaurantMainName.text = restaurant.title
                    // A null or blank subtitle shows nothing; otherwise it is wrapped in
                    // parentheses.
                    tvRestaurantSubName.text =
                        if (restaurant.subtitle.isNullOrBlank()) "" else "(${restaurant.subtitle})"
                    // These three requests are sent again on every emission; their results come
                    // back through the observers in initObserve.
                    foodCourtViewModel.getPoint(restaurant.brandID)
                    foodCourtViewModel.fetchVouchers()
                    foodCourtViewModel.getExpirePoints()
                }
        }
    }

    /**
     * Page 0 is the coupon tab and page 1 the branch info tab, in the same order as tabList below.
     */
    private fun initViewPager() {
        val fragment = listOf(
            RestaurantCouponFragment.newInstance(restaurantID, foodCourtViewModel.unUseCoupon),
            NewRestaurantInfo.newInstance(brandID)
        )
         // The adapter gets the parent fragment manager and this fragment's lifecycle.
         val adapter = RestaurantInfoMenuAdapter(parentFragmentManager, lifecycle, fragment)

        // Swiping is disabled, so pages change only through the tabs.
        tabViewPager.isUserInputEnabled = false
        tabViewPager.adapter = adapter
        tabViewPager.currentItem = 0
        // Keeps one neighbouring page alive; with two pages, both stay created.
        tabViewPager.offscreenPageLimit = 1
        tabViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })

        val tabList = listOf<String>(getString(R.string.restaurant_tab_coupon), getString(
            R.string.restaurant_tab_branch))
        // Labels each tab from tabList by position, so the list and the fragment list must stay
        // the same length.
        TabLayoutMediator(tabInfoMenu, tabViewPager, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            tabViewPager.setCurrentItem(tab.position)
            tab.text = tabList[position]
        }).attach()
    }

    /**
     * The type string selects what BrandDetailFragment shows; "POINT_DETAIL" and "TYPE_COUPON" are
     * passed from the menu. It replaces settingContainer and adds a back-stack entry named after
     * this class, so Back returns here.
     */
    private fun navBrandDetailFragment(type: String) {
        val fragment = BrandDetailFragment.Companion.newInstance(brandID, type)
        parentFragmentManager
            .beginTransaction()
            .replace(R.id.settingContainer, fragment, fragment::class.java.name)
            .addToBackStack(this::class.java.name)
            .commit()
    }

    /**
     * The drawable is loaded through Glide into the follow icon.
     */
    private fun updateFollowImage(isFollowed: Boolean) {
        val imageID = if (isFollowed) R.drawable.ic_followed else R.drawable.ic_unfollowed
        Glide.with(requireContext())
            .load(imageID)
            .into(imgFollowState)
    }

    /**
     * Shows the card for about two seconds: the timer ticks once a second with an empty onTick,
     * and onFinish hides the card. The followed message includes brand?.name.
     */
    private fun showFollowMessage(isFollowed: Boolean) {
        cardFollowMsg.visibility = View.VISIBLE
        val showMsg = if (isFollowed) "已關注${brand?.name}" else "已取消關注"
        tvFollowMsg.text = showMsg

        object : CountDownTimer(2000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                cardFollowMsg.visibility = View.GONE
            }
        }.start()
    }

    /**
     * Sends a "follow" or "unfollow" analytics event with brand_id, then a trace event that
     * carries the same state and brand ID.
     */
    private fun sendLogEvent(isFollowed: Boolean) {
        if (isFollowed) {
            logEvent(
                "follow",
                Bundle().apply { putString("brand_id", brandID) }
            )
        } else {
            logEvent(
                "unfollow",
                Bundle().apply { putString("brand_id", brandID) }
            )
        }

        traceEvent(TraceTool.Event.FOLLOW, TraceTool.EventContent.Follow(isFollowed, brandID))
    }

    /**
     * Fills the dialog from the cached brand; every field is read through brand?.
     */
    private fun showBrandInfoDialog() {
        val dialogView: View = View.inflate(requireContext(), R.layout.dialog_brand_info, null)
        val tvBrandName = dialogView.findViewById<TextView>(R.id.tvBrandName)
        tvBrandName.text = brand?.name
        Glide.with(requireContext())
            .load(brand?.large_logo)
            .into(dialogView.findViewById(R.id.imgBrandIcon))
        Glide.with(requireContext())
            .load(brand?.about)
            .into(dialogView.findViewById(R.id.imgBrandInfo))
        dialogView.findViewById<TextView>(R.id.tvBrandIntro).text = brand?.intro
        dialogView.findViewById<TextView>(R.id.tvBrandSubTitle).visibility = View.GONE
        // The dialog is not cancelable, so it closes only through the close button.
        val dialog = AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .setCancelable(false)
            .show()
        // The wrapper's own onClick runs first, then the dialog is dismissed.
        dialogView.findViewById<AppCompatButton>(R.id.btnBrandInfoClose).setOnClickListener(
            object : OnClickListenerWrapper(requireContext()) {
                override fun onClick(view: View) {
                    super.onClick(view)
                    dialog.dismiss()
                }
            })
    }

    /**
     * Hides seven views together: the reward text, the task and follow buttons, and all point
     * displays.
     */
    private fun restaurantUnder500HideArea() {
        val hideView = arrayOf(
            tvPointReward, btnCheckTask, btnFollow, tvRestaurantExpirePoints, tvRestaurantPoints, tvRestaurantPointsEnd, imgRestaurantPointsStart
        )

        hideView.forEach {
            it.visibility = View.GONE
        }
    }

    companion object {
        private const val ARG_RESTAURANT_ID = "restaurantID"

        /**
         * Stores the ID both on the field and in the arguments bundle under ARG_RESTAURANT_ID.
         */
        fun newInstance(restaurantID: String) = RestaurantFragment().apply {
            this.restaurantID = restaurantID
            arguments = Bundle().apply { putString(ARG_RESTAURANT_ID, restaurantID) }
        }
    }
}
