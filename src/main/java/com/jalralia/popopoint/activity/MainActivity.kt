/*
 * Hosts the app's five-tab main screen and routes the user into it after a launch, a deep link or
 * a push. init registers observers, handles any deep link, requests the profile and checks the
 * stored token. Only a successful profile result builds the ViewPager2 pages and their TabLayout,
 * so tab selection, the pending page and the wallet jump all happen after that. Deep links with
 * content_type 1, 2 or 3 open ContentActivity for a brand, a fetched task or an owned ticket, and
 * a failure falls back to an optional mainTab extra. Page changes log trace events, the wallet
 * page can start a highlight guide, and when over a day has passed since the stored open time, a
 * dialog lists first-offer rewards and can jump to the wallet tab.
 */
package com.jalralia.popopoint.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.StateManager
import com.jalralia.popopoint.adapter.ViewPagerAdapter
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.fragment.foodCourt.FoodCourtFragment
import com.jalralia.popopoint.fragment.main.HomeFragment
import com.jalralia.popopoint.fragment.main.MainFragment
import com.jalralia.popopoint.fragment.main.WalletFragment
import com.jalralia.popopoint.fragment.shop.ShopFragment
import com.jalralia.popopoint.fragment.task.TaskFragment
import com.jalralia.popopoint.model.FirstOfferReward
import com.jalralia.popopoint.model.Me
import com.jalralia.popopoint.model.Ticket
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.LocationUtil
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.viewModel.MainViewModel
import com.jalralia.popopoint.viewModel.TraceToolViewModel
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Date
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import me.samlss.lighter.Lighter
import me.samlss.lighter.interfaces.OnLighterListener
import me.samlss.lighter.parameter.LighterParameter
import me.samlss.lighter.shape.RectShape
import org.koin.androidx.viewmodel.ext.android.viewModel
import pub.devrel.easypermissions.EasyPermissions
import timber.log.Timber

class MainActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Page indices shared by the fragment list in initViewPager, the icon and title lists in
     * tabLayoutSetup and the onPageSelected branches. All four must keep the same order, or a tab
     * would show one page while logging and labelling another.
     */
    companion object {
        const val POSITION_HOME = 0
        const val POSITION_SHOP = 1
        const val POSITION_FOOD_COURT = 2
        const val POSITION_WALLET = 3
        const val POSITION_TASK = 4
    }

    private val viewModel: MainViewModel by viewModel()
    private val traceToolViewModel: TraceToolViewModel by viewModel()

    var walletTab = 1
    var walletCouponTab = 0

    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
     * the first press on home always show it.
     */
    private var exitTime = 0L
    /**
     * Tab to open once tabs exist. Only the deep-link catch path changes it, and tabLayoutSetup
     * applies it after the profile loads.
     */
    private var pendingPage = POSITION_HOME

    /**
     * Assigned in init. Because the property is lateinit, calling launch before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var launcher: ActivityResultLauncher<Intent>

    override fun getLayoutResource(): Int {
        return R.layout.activity_main
    }

    override fun init() {
        viewPager = findViewById(R.id.viewPager)
        tabLayout = findViewById(R.id.tabLayout)

        // Observers are attached before the deep-link task request and the profile request below,
        // so their results have a handler.
        initObserve()


        deepLinkFromUrl(intent)
        // The profile request fires even if tokenStatusCheck then sends the user to login. A
        // success is what builds the pager and the tabs.
        viewModel.getProfile()
        tokenStatusCheck()

        viewModel.insertDistrict()
        viewModel.getFamilyConfig()

        // The launched activity's result code is used directly as the page index. For example, a
        // result code of 3 shows the wallet page.
        launcher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                viewPager.currentItem = it.resultCode
            }

        // The daily reward check is skipped while the stored token is blank.
        if (SharedPreferenceUtils.bearerToken.isNotBlank()) {
            executionDailyJob()
        }
    }

    override fun onBackPressed() {
        // A selected position of 0 (home) or -1 (no tab selected) goes through the exit logic. Any
        // other tab returns to home instead of leaving.
        if (tabLayout.selectedTabPosition <= POSITION_HOME) {
            val fragment: Fragment? =
                supportFragmentManager.findFragmentByTag(MainFragment::class.java.name)
            // Double press to exit. A press more than 2000 ms after the last toast shows the toast
            // again and restarts the window, while a press within 2000 ms exits. If MainFragment
            // is missing or hidden, the press exits at once. Example: presses at t=10000 and
            // t=11500 show the toast, then exit.
            if (System.currentTimeMillis() - exitTime > 2000 && fragment != null && fragment.isVisible) {
                Toast.makeText(
                    this,
                    "再按一次退出程式",
                    Toast.LENGTH_SHORT
                ).show()
                exitTime = System.currentTimeMillis()
            } else {
                super.onBackPressed()
            }
        } else {
            viewPager.currentItem = POSITION_HOME
        }
    }

    private fun initViewPager() {
        var fragments: List<BaseFragment> = listOf()

        fragments = listOf(
            HomeFragment.newInstance(),
            ShopFragment.newInstance(),
            FoodCourtFragment.newInstance(),
            WalletFragment.newInstance(),
            TaskFragment.newInstance()
        )

        val adapter = ViewPagerAdapter(supportFragmentManager, lifecycle, fragments)
        viewPager.apply {
            // Swiping is off, so pages change only through tab selection or code that sets
            // currentItem.
            isUserInputEnabled = false
            this.adapter = adapter
            currentItem = POSITION_HOME
            // Keeps one page on each side of the visible page alive.
            offscreenPageLimit = 1

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Each page selection logs one screen-view event. Reaching the wallet also
                    // asks for the newbie status, whose result drives newbieGuide through the
                    // pointNewbie observer.
                    when (position) {
                        POSITION_HOME -> {
                            traceToolViewModel.logEvent(
                                TraceTool.Event.HOME_SCREEN_VIEWED,
                                TraceTool.EventContent.None
                            )

                        }
                        POSITION_SHOP -> {
                            traceToolViewModel.logEvent(
                                TraceTool.Event.SHOP_SCREEN_VIEWED,
                                TraceTool.EventContent.None
                            )
                        }
                        POSITION_FOOD_COURT -> {
                            traceToolViewModel.logEvent(
                                TraceTool.Event.FOOD_SCREEN_VIEWED,
                                TraceTool.EventContent.None
                            )
                        }
                        POSITION_WALLET -> {
                            traceToolViewModel.logEvent(
                                TraceTool.Event.WALLET_SCREEN_VIEWED,
                                TraceTool.EventContent.None
                            )
                            viewModel.getPointNewbie()
                        }
                        POSITION_TASK -> {
                            traceToolViewModel.logEvent(
                                TraceTool.Event.TASKS_SCREEN_VIEWED,
                                TraceTool.EventContent.None
                            )
                        }
                    }
                }
            })
        }
        tabLayoutSetup()
    }

    private fun tabLayoutSetup() {
        // icons and titles are indexed by adapter position, so both lists must match the five
        // fragments in POSITION_* order.
        val icons = listOf(
            R.drawable.ic_home,
            R.drawable.ic_shop,
            R.drawable.ic_food_court,
            R.drawable.ic_point,
            R.drawable.ic_task
        )
        val titles = listOf(
            getString(R.string.tab_main),
            getString(R.string.tab_shop),
            getString(R.string.tab_food_court),
            getString(R.string.tab_wallet),
            getString(R.string.tab_task)
        )

        tabLayout.apply {
            removeAllTabs()
            repeat(viewPager.childCount + 1) {
                addTab(newTab())
            }
        }

        // The mediator configures each tab from its position. Home's icon starts tinted with the
        // primary dark colour and the rest start grey, matching the initial currentItem.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            viewPager.currentItem = tab.position
            tab.setIcon(icons[position])
            tab.text = titles[position]
            tab.icon?.colorFilter = if (position == POSITION_HOME) {
                PorterDuffColorFilter(getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN)
            } else {
                PorterDuffColorFilter(getColor(R.color.grey500), PorterDuff.Mode.SRC_IN)
            }
        }.attach()
        // Selection tints the new tab and moves the pager, and unselection greys the old tab, so
        // only the selected tab stays highlighted.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.icon?.colorFilter =
                    PorterDuffColorFilter(getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN)
                // A null tab falls back to the home page.
                viewPager.currentItem = tab?.position ?: POSITION_HOME

                // The food court tab is recognised by its title text rather than its position.
                if (tab?.text == getString(R.string.tab_food_court)) {
                    // The stored value is a bracketed, comma-separated list: "[1.5,2.5]" becomes
                    // ["1.5", "2.5"], setting latitude 1.5 and longitude 2.5. Fewer than two
                    // parts, such as an empty value that splits into one empty part, triggers the
                    // permission request instead.
                    val locationList =
                        SharedPreferenceUtils.restaurantLocation.removeSurrounding("[", "]")
                            .split(",")
                    if (locationList.size < 2) {
                        LocationUtil.requestLocationPermission(this@MainActivity)
                    } else {
                        // An unparsable part becomes 0.0 rather than failing.
                        LocationUtil.latitude = locationList[0].toDoubleOrNull() ?: 0.0
                        LocationUtil.longitude = locationList[1].toDoubleOrNull() ?: 0.0
                    }

                    Timber.d(">>>>>>>${tab.text}")
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.icon?.colorFilter =
                    PorterDuffColorFilter(getColor(R.color.grey500), PorterDuff.Mode.SRC_IN)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // A push with a banner stays on the home tab, whose MainFragment opens the banner's page.
        if (pendingPage != POSITION_HOME && intent.getStringExtra("bannerType").isNullOrBlank()) {
            // Selecting the tab fires onTabSelected, which moves the pager to the pending page.
            tabLayout.getTabAt(pendingPage)?.select()
        }

        // Runs after the pending-page selection, so a GO_WALLET extra wins when both apply.
        if (intent.getBooleanExtra("GO_WALLET", false)) {
            tabSelectWalletTab()
        }
    }

    private fun tokenStatusCheck() {
        // With no stored token, the user goes to login and this activity closes.
        if (SharedPreferenceUtils.bearerToken == "") {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
    }

    /**
     * Reads content_type and ref_id from the launching URI. Type 1 opens a stored brand, type 2
     * fetches a task that the task observer then opens, and type 3 opens the confirm page for an
     * owned ticket. Other or missing types do nothing.
     */
    private fun deepLinkFromUrl(intent: Intent) {
        try {
            val uri = Uri.parse(intent.dataString)
            Timber.i("DEEP LINK ---> $uri")
            val contentType = uri.getQueryParameter("content_type")
            val refId = uri.getQueryParameter("ref_id")

            // Any campaign parameter, whatever its value, turns on the welcome reward flow flag.
            uri.getQueryParameter("campaign")?.let {
                StateManager.isWelcomeRewardFlow = true
            }

            var contentIntent = Intent(this, ContentActivity::class.java)

            // A non-numeric content_type throws NumberFormatException here and lands in the catch
            // block.
            when (contentType?.toInt()) {
                1 -> {
                    //品牌頁面
                    if (SharedPreferenceUtils.brands.find { it.id == refId } != null) {
                        contentIntent.putExtra("type", "PAGE_BRAND")
                        contentIntent.putExtra(
                            "brand",
                            SharedPreferenceUtils.brands.find { it.id == refId })
                        contentIntent.putExtra("page", "deeplink")
                        startActivity(contentIntent)
                    } else {
                        throw NullPointerException()
                    }
                }
                2 -> {
                    //任務頁面
                    showLoading()
                    viewModel.getTask(refId?.toInt() ?: 0)
                }
                3 -> {
                    //票券頁面
                    val ownTickets = SharedPreferenceUtils.tickets
                    // Stored tickets are grouped by brand. Each ticket is copied with its group's
                    // brand_id, and a null type defaults to TYPE_UNKNOWN. The groups are then
                    // flattened and searched by ref_id. Example: groups holding 2 and 3 tickets
                    // give 5 candidates.
                    val ticket = ownTickets.map { tickets ->
                        tickets.tickets.map { it ->
                            it.copy(
                                type = it.type ?: Ticket.TicketType.TYPE_UNKNOWN,
                                brand_id = tickets.brand_id
                            )
                        }
                    }.flatten().find { it.id == refId }

                    if (ticket == null) throw NullPointerException()

                    // The ticket's brand must also be stored. Otherwise the throw below falls back
                    // the same way as a missing ticket.
                    val brand = SharedPreferenceUtils.brands.find { it.id == ticket.brand_id }
                    if (brand != null) {
                        contentIntent.putExtra("type", "PAGE_STORE_CONFIRM")
                        contentIntent.putExtra("ticket", ticket)
                        contentIntent.putExtra("brand", brand)

                        contentIntent.putExtra("page", "deeplink")
                        contentIntent.putExtra("index", "")
                        contentIntent.putExtra("section", "")

                        startActivity(contentIntent)
                    } else {
                        throw NullPointerException()
                    }
                }
            }
        } catch (e: Exception) {
            // The mainTab extra is read only when the block above throws. "missions" queues the
            // task tab, and any other value leaves the home tab.
            e.printStackTrace()
            val tab = intent.extras?.getString("mainTab")
            when (tab) {
                "missions" -> pendingPage = POSITION_TASK
            }
        }
    }

    /**
     * Lets other code start an activity through the launcher registered in init. The activity's
     * result code then selects the page.
     */
    fun launch(intent: Intent) {
        launcher.launch(intent)
    }

    private fun initObserve() {
        viewModel.pointNewbie.observe(this) {
            newbieGuide(it)
        }

        // hideLoading runs on every emission. Only non-null content from getContentIfNotHandled
        // that is a Success opens the task detail page, and anything else just clears the loading
        // state.
        viewModel.task.observe(this) { resource ->
            hideLoading()
            resource.getContentIfNotHandled()?.let {
                when (it) {
                    is Resource.Success -> {
                        val contentIntent = Intent(this, ContentActivity::class.java)
                        contentIntent.putExtra("type", "PAGE_TASK_DETAIL")
                        contentIntent.putExtra("task", it.value as Parcelable)
                        contentIntent.putExtra("tab", "others")
                        contentIntent.putExtra("tab_index", "00")
                        startActivity(contentIntent)
                    }
                    else -> {}
                }
            }
        }

        // A successful profile is stored and rebuilds the pager and tabs, so every success repeats
        // initViewPager. A 401 failure goes to login, and other failures are ignored.
        viewModel.me.observe(this) { resource ->
            hideLoading()

            resource.getContentIfNotHandled()?.let {
                when (it) {
                    is Resource.Success -> {
                        SharedPreferenceUtils.me = it.value as Me
                        initViewPager()
                    }
                    is Resource.Failure -> {
                        if (it.errorCode == 401) {
                            startActivity(Intent(this, LoginActivity::class.java))
                            finish()
                        }
                    }
                }
            }
        }
    }

    private fun newbieGuide(isNewbie: Boolean) {
        // Shows two highlights, on vewNewbie and pointHelpLayout, each with its own tip layout.
        // Dismissing the guide clears the newbie flag through the view model. A false value does
        // nothing.
        if (isNewbie) {
            Lighter.with(this)
                .addHighlight(
                    LighterParameter.Builder()
                        .setHighlightedViewId(R.id.vewNewbie)
                        .setLighterShape(
                            RectShape(5.0f, 5.0f, 50.0f)
                        )
                        .setTipLayoutId(R.layout.tip_point_brand)
                        .setTipViewRelativeDirection(2)
                        .build()
                )
                .addHighlight(
                    LighterParameter.Builder()
                        .setHighlightedViewId(R.id.pointHelpLayout)
                        .setLighterShape(
                            RectShape(5.0f, 5.0f, 50.0f)
                        )
                        .setTipLayoutId(R.layout.tip_point_popo)
                        .setTipViewRelativeDirection(3)
                        .build()
                )
                .setOnLighterListener(object : OnLighterListener {
                    override fun onShow(index: Int) {}
                    override fun onDismiss() {
                        viewModel.setPointNewbie(false)
                    }
                }).show()
        }
    }

    @Suppress("WeakerAccess")
    internal fun tabSelectWalletTab() {
        tabLayout.getTabAt(POSITION_WALLET)?.select()
    }

    /**
     * Compares the stored app-open time with now in whole 24-hour periods, not calendar dates.
     * Opening at 23:00 and checking at 08:00 the next day gives 9 hours, so 0 days and no request;
     * 25 hours gives 1.
     */
    private fun executionDailyJob() {
        val appOpenDate = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(SharedPreferenceUtils.appOpenEpochTime),
            ZoneId.systemDefault()
        )
        val nowDate = LocalDateTime.ofInstant(Instant.ofEpochMilli(Date().time), ZoneId.systemDefault())
        val daily = ChronoUnit.DAYS.between(appOpenDate, nowDate)
        if (daily > 0) {
            // lifecycleScope cancels the collection when the activity is destroyed. Errors are
            // only logged.
            lifecycleScope.launch {
                viewModel.getFirstOfferReward()
                    .onStart {
                        Timber.d("getFirstOfferReward start")
                    }.catch {
                        Timber.d("getFirstOfferReward error")
                    }.collect {
                        Timber.d("getFirstOfferReward \n$it")
                        // The stored time advances only when rewards come back, so an empty list
                        // lets the check run again on the next launch.
                        if (it.isNotEmpty()) {
                            popUpTwoButtonDialogCheck(it)
                            SharedPreferenceUtils.appOpenEpochTime = Date().time
                        }
                    }
            }
        }
    }

    @Suppress("WeakerAccess")
    internal fun popUpTwoButtonDialogCheck(firstReward: List<FirstOfferReward>) {
        val dialogLayout =
            layoutInflater.inflate(R.layout.layout_first_offer_reward_dialog, null)
        val totalRewardText = dialogLayout.findViewById<TextView>(R.id.total_reward)
        val rewardContent = dialogLayout.findViewById<TextView>(R.id.reward_content)
        val goWallet = dialogLayout.findViewById<AppCompatButton>(R.id.go_wallet)
        // Back and outside touches can't cancel the dialog, so the wallet button is its only way
        // out. The transparent window background leaves only the inflated layout visible.
        val dialog = AlertDialog.Builder(this)
            .setView(dialogLayout)
            .setCancelable(false)
            .show()
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        var total = 0L
        var content = ""
        // Points arrive as strings, and each one parses to a Long or counts as 0. For example,
        // "100", "abc" and "50" total 150. Each reward also appends one formatted entry to
        // content.
        firstReward.forEach {
            total += it.point.toLongOrNull() ?: 0
            content += getString(
                R.string.concat_first_reward_point,
                it.brand_name,
                it.point
            )
        }
        totalRewardText.text =
            getString(R.string.concat_first_reward_total, total)
        // Drops one trailing 、 left after the last entry, if there is one.
        content = content.removeSuffix("、")
        rewardContent.text = content

        goWallet.setOnClickListener(object : OnClickListenerWrapper(this@MainActivity) {
            override fun onClick(v: View) {
                super.onClick(v)

                // Switches to the wallet tab before closing the dialog.
                tabSelectWalletTab()
                dialog.dismiss()
            }
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // EasyPermissions turns the result into a call to onPermissionsGranted or
        // onPermissionsDenied below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Granted location permission lets LocationUtil fetch coordinates for the food court tab.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        LocationUtil.getLatitudeAndLongitude(this)
    }

    /**
     * A denial leaves LocationUtil's coordinates unchanged.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {

    }
}
