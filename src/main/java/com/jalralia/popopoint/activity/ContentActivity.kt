/*
 * Shows one fragment in the activity's container, chosen by the "type" string extra on the
 * launching intent. init() matches that value against the PAGE_ constants and builds the fragment
 * in one of two ways: from extra values passed to the fragment's newInstance factory, or through
 * initFragmentPage() using a no-argument constructor. Either way, the fragment replaces whatever
 * is in settingContainer and is tagged with its class name. Some branches first look up a fragment
 * already in the fragment manager under that tag and reuse it instead of building a new one.
 * Branches that require extras catch the exception when one is missing and only print it, so the
 * container stays empty.
 */
package com.jalralia.popopoint.activity

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.jalralia.popopoint.R
import com.jalralia.popopoint.fragment.RewardFragment
import com.jalralia.popopoint.fragment.WebviewFragment
import com.jalralia.popopoint.fragment.brand.BrandFragment
import com.jalralia.popopoint.fragment.brand.BrandTaskFragment
import com.jalralia.popopoint.fragment.carrier.CarrierCardFragment
import com.jalralia.popopoint.fragment.carrier.CarrierLoginFragment
import com.jalralia.popopoint.fragment.coupon.CouponDetailFragment
import com.jalralia.popopoint.fragment.coupon.CouponRecordFragment
import com.jalralia.popopoint.fragment.foodCourt.RestaurantFragment
import com.jalralia.popopoint.fragment.foodCourt.RestaurantListFragment
import com.jalralia.popopoint.fragment.foodCourt.RestaurantSearchFragment
import com.jalralia.popopoint.fragment.invoice.AddInvoiceFragment
import com.jalralia.popopoint.fragment.invoice.InvoiceDetailFragment
import com.jalralia.popopoint.fragment.invoice.InvoiceFragment
import com.jalralia.popopoint.fragment.invoice.WinLotteryInvoicesFragment
import com.jalralia.popopoint.fragment.main.ScanFragment
import com.jalralia.popopoint.fragment.setting.InviteFragment
import com.jalralia.popopoint.fragment.setting.ProfileFragment
import com.jalralia.popopoint.fragment.shop.StoreConfirmFragment
import com.jalralia.popopoint.fragment.task.GeneralTaskFragment
import com.jalralia.popopoint.fragment.task.TaskDetailFragment
import com.jalralia.popopoint.fragment.tutorial.CarrierBindingTutorialFragment
import com.jalralia.popopoint.fragment.tutorial.PointHelperFragment
import com.jalralia.popopoint.model.Brand
import com.jalralia.popopoint.model.Coupon
import com.jalralia.popopoint.model.Invoice
import com.jalralia.popopoint.model.Task
import com.jalralia.popopoint.model.Ticket

/**
 * 介面：單純承載 Fragment 的介面
 */
class ContentActivity : BaseActivity() {

    /**
     * Accepted values of the "type" extra. Each of the 23 constants has its own branch in init(),
     * and each value is the same text as its name, so callers can pass either the constant or the
     * literal.
     */
    companion object {
        const val PAGE_CARRIER_LOGIN = "PAGE_CARRIER_LOGIN"
        const val PAGE_CARRIER_CARD = "PAGE_CARRIER_CARD"
        const val PAGE_SCAN = "PAGE_SCAN"
        const val PAGE_REWARD = "PAGE_REWARD"
        const val PAGE_INVOICE_DETAIL = "PAGE_INVOICE_DETAIL"
        const val PAGE_MY = "PAGE_MY"
        const val PAGE_INVOICE = "PAGE_INVOICE"
        const val PAGE_CARRIER_TUTORIAL = "PAGE_CARRIER_TUTORIAL"
        const val PAGE_POINT_HELPER = "PAGE_POINT_HELPER"
        const val PAGE_INVITE_FRIEND = "PAGE_INVITE_FRIEND"
        const val PAGE_GENERAL_TASK = "PAGE_GENERAL_TASK"
        const val PAGE_COUPON_RECORD = "PAGE_COUPON_RECORD"
        const val PAGE_COUPON_DETAIL = "PAGE_COUPON_DETAIL"
        const val PAGE_RESTAURANT = "PAGE_RESTAURANT"
        const val PAGE_WEB = "PAGE_WEB"
        const val PAGE_RESTAURANT_SEARCH = "PAGE_RESTAURANT_SEARCH"
        const val PAGE_RESTAURANT_LIST = "PAGE_RESTAURANT_LIST"
        const val PAGE_BRAND = "PAGE_BRAND"
        const val PAGE_BRAND_TASK = "PAGE_BRAND_TASK"
        const val PAGE_TASK_DETAIL = "PAGE_TASK_DETAIL"
        const val PAGE_LOTTERY_LIST = "PAGE_LOTTERY_LIST"
        const val PAGE_ADD_INVOICE_MANUAL = "PAGE_ADD_INVOICE_MANUAL"
        const val PAGE_STORE_CONFIRM = "PAGE_STORE_CONFIRM"
    }

    /**
     * Every branch below places its fragment into R.id.settingContainer, so this layout must
     * contain a view with that id.
     */
    override fun getLayoutResource() = R.layout.activity_setting

    /**
     * If the intent has no "type" extra, the let block is skipped. The when has no else branch, so
     * an unknown value also falls through. In both cases no fragment is added.
     */
    override fun init() {
        intent.getStringExtra("type")?.let {
            when (it) {
                // Restaurant list: a missing brand_id or brand_name becomes an empty string
                // instead of failing. This branch has no try/catch.
                PAGE_RESTAURANT_LIST -> {
                    val id = intent.getStringExtra("brand_id") ?: ""
                    val name = intent.getStringExtra("brand_name") ?: ""
                    val list: ArrayList<String>? = intent.extras?.getStringArrayList("tags")
                    val fragment = RestaurantListFragment.newInstance(id,name)
                    // The "tags" string list is attached under the same key only when the extra
                    // exists. Without it, the fragment is used exactly as newInstance returned it.
                    list?.let {
                        fragment.arguments = bundleOf("tags" to it)
                    }
                    // This branch never looks up an existing tagged fragment. Each run commits a
                    // new RestaurantListFragment in place of whatever the container holds.
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.settingContainer, fragment, fragment.javaClass.name)
                        .commit()
                }
                // Task detail needs all three extras. Any missing one throws at its !!, the catch
                // below prints it, and nothing is shown. Note that "tab_index" is read as a
                // String, not an Int.
                PAGE_TASK_DETAIL -> {
                    try {
                        val task = intent.getParcelableExtra<Task>("task")!!
                        val tab = intent.getStringExtra("tab")!!
                        val tabIndex = intent.getStringExtra("tab_index")!!
                        val fragment =
                            TaskDetailFragment.newInstance(task,
                                tab,
                                tabIndex)
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.settingContainer, fragment, fragment.javaClass.name)
                            .commit()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Coupon detail first reuses a fragment already tagged with the class name. The !!
                // on coupon and shopName sit on the right side of the elvis, so they are checked
                // only when no such fragment exists. Example: with no tagged fragment and no
                // "shopName" extra, shopName!! throws, the catch prints it, and the container
                // stays empty.
                PAGE_COUPON_DETAIL -> {
                    try {
                        val coupon = intent.getParcelableExtra<Coupon>("coupon")
                        val shopName = intent.getStringExtra("shopName")
                        val fragmentName = CouponDetailFragment::class.java.name
                        val fragment = supportFragmentManager.findFragmentByTag(fragmentName)
                            ?: CouponDetailFragment.newInstance(coupon!!,shopName!!)

                        supportFragmentManager.beginTransaction()
                            .replace(R.id.settingContainer, fragment, fragmentName)
                            .commit()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The restaurant id is read from the upper-case key "ID"; if it is missing, an
                // empty id is passed on.
                PAGE_RESTAURANT -> {
                    try {
                        val id = intent.getStringExtra("ID") ?: ""
                        val fragment = RestaurantFragment.newInstance(id)
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.settingContainer, fragment, fragment.javaClass.name)
                            .commit()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                // Pages with no extras go through initFragmentPage, which also reuses any fragment
                // already under the class-name tag.
                PAGE_COUPON_RECORD -> {
                    initFragmentPage(CouponRecordFragment::class.java)
                }
                // A missing "missionID" becomes an empty string. Only an exception from
                // newInstance or the transaction reaches the catch.
                PAGE_GENERAL_TASK -> {
                    try {
                        val missionID = intent.getStringExtra("missionID") ?: ""
                        val fragment = GeneralTaskFragment.newInstance(missionID)
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.settingContainer, fragment, fragment.javaClass.name)
                            .commit()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                PAGE_CARRIER_LOGIN -> {
                    initFragmentPage(CarrierLoginFragment::class.java)
                }
                // Brand page: brand and page must be present only when a new BrandFragment has to
                // be built. mission may be null and is passed through as is.
                PAGE_BRAND -> {
                    try {
                        val brand = intent.getParcelableExtra<Brand>("brand")
                        val page = intent.getStringExtra("page")
                        val mission = intent.getStringExtra("mission")
                        val fragmentName = BrandFragment::class.java.name
                        val fragment = supportFragmentManager.findFragmentByTag(fragmentName)
                            ?: BrandFragment.newInstance(brand!!, page!!, mission)

                        supportFragmentManager.beginTransaction()
                            .replace(R.id.settingContainer, fragment, fragmentName)
                            .commit()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                PAGE_CARRIER_CARD -> {
                    initFragmentPage(CarrierCardFragment::class.java)
                }
                PAGE_SCAN -> {
                    initFragmentPage(ScanFragment::class.java)
                }
                PAGE_REWARD -> {
                    initFragmentPage(RewardFragment::class.java)
                }
                // The invoice extra is required. datePeriod defaults to an empty string, and the
                // second argument to InvoiceDetailFragment.newInstance is fixed at false for every
                // launch through this page.
                PAGE_INVOICE_DETAIL -> {
                    try {
                        val invoice = intent.getParcelableExtra<Invoice>("invoice")!!
                        val datePeriod = intent.getStringExtra("datePeriod") ?: ""
                        val fragment = InvoiceDetailFragment.newInstance(
                            invoice,
                            false,
                            datePeriod
                        )
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.settingContainer, fragment, fragment.javaClass.name)
                            .commit()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                PAGE_MY -> {
                    initFragmentPage(ProfileFragment::class.java)
                }
                // Restaurant search: both the district id and the search text default to empty
                // strings. A new fragment is always built, without a try/catch.
                PAGE_RESTAURANT_SEARCH -> {
                    val districtID = intent.getStringExtra("districtID") ?: ""
                    val text = intent.getStringExtra("text") ?: ""
                    val fragment = RestaurantSearchFragment.newInstance(districtID, text)
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.settingContainer, fragment, fragment.javaClass.name)
                        .commit()
                }
                PAGE_INVOICE -> {
                    initFragmentPage(InvoiceFragment::class.java)
                }
                // The tutorial is created through its own factory each time, without the tag
                // lookup that initFragmentPage would do.
                PAGE_CARRIER_TUTORIAL -> {
                    val fragment = CarrierBindingTutorialFragment.newInstance()
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.settingContainer, fragment, fragment.javaClass.name)
                        .commit()
                }
                PAGE_POINT_HELPER -> {
                    initFragmentPage(PointHelperFragment::class.java)
                }
                // Invite page: the same reuse-or-create pattern, built from a no-argument factory.
                PAGE_INVITE_FRIEND -> {
                    try {
                        val fragmentName = InviteFragment::class.java.name
                        val fragment = supportFragmentManager.findFragmentByTag(fragmentName)
                            ?: InviteFragment.newInstance()
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.settingContainer, fragment, fragmentName)
                            .commit()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Brand task: brand is force-unwrapped before the tag lookup, so it is required
                // even when an existing BrandTaskFragment is reused. mission may be null.
                PAGE_BRAND_TASK -> {
                    try {
                        val brand = intent.getParcelableExtra<Brand>("brand")!!
                        val page = intent.getStringExtra("page")
                        val mission = intent.getStringExtra("mission")
                        val fragmentName = BrandTaskFragment::class.java.name
                        val fragment = supportFragmentManager.findFragmentByTag(fragmentName)
                            ?: BrandTaskFragment.newInstance(brand, mission)
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.settingContainer, fragment, fragmentName)
                            .commit()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Web page: url and title default to empty strings. If a WebviewFragment is
                // already tagged, it is reused as is, and this intent's url and title are not
                // passed to it.
                PAGE_WEB -> {
                    val title = intent.getStringExtra("title") ?: ""
                    val url = intent.getStringExtra("url") ?: ""
                    val fragmentName = WebviewFragment::class.java.name
                    val fragment = supportFragmentManager.findFragmentByTag(fragmentName)
                        ?: WebviewFragment.newInstance(url, title)
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.settingContainer, fragment, fragmentName)
                        .commit()
                }
                // Winning-invoice list: the "invoice" key here holds an ArrayList of Invoice
                // rather than a single one, and it is required.
                PAGE_LOTTERY_LIST -> {
                    try {
                        val invoices =
                            intent.getParcelableArrayListExtra<Invoice>("invoice")!!
                        val datePeriod = intent.getStringExtra("datePeriod") ?: ""
                        val fragment = WinLotteryInvoicesFragment.newInstance(invoices, datePeriod)
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.settingContainer, fragment, fragment.javaClass.name)
                            .commit()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                PAGE_ADD_INVOICE_MANUAL -> {
                    initFragmentPage(AddInvoiceFragment::class.java)
                }
                // Store confirm: all five extras are unwrapped before the tag lookup. A missing
                // one aborts the page even if a StoreConfirmFragment already exists.
                PAGE_STORE_CONFIRM -> {
                    try {
                        val ticket = intent.getParcelableExtra<Ticket>("ticket")!!
                        val brand = intent.getParcelableExtra<Brand>("brand")!!
                        val page = intent.getStringExtra("page")!!
                        val index = intent.getStringExtra("index")!!
                        val section = intent.getStringExtra("section")!!
                        val fragmentName = StoreConfirmFragment::class.java.name
                        val fragment = supportFragmentManager.findFragmentByTag(fragmentName)
                            ?: StoreConfirmFragment.newInstance(
                                ticket,
                                brand,
                                page,
                                index,
                                section
                            )
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.settingContainer, fragment, fragmentName)
                            .commit()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Shared path for pages with no arguments. It reuses the fragment tagged with the class's full
     * name, or else creates one reflectively. The class must be a Fragment with a public
     * no-argument constructor. Otherwise the cast or newInstance throws, and nothing here catches
     * that exception.
     */
    private fun <T> initFragmentPage(myClass: Class<T>) {
        // Example: CouponRecordFragment::class.java gives the tag
        // "com.jalralia.popopoint.fragment.coupon.CouponRecordFragment". This matches the
        // fragment.javaClass.name tags used by the other branches, so lookups by either path find
        // each other's fragments.
        val fragmentName = myClass.name
        val fragment = supportFragmentManager.findFragmentByTag(fragmentName)
            ?: myClass.newInstance() as Fragment
        // replace removes whatever is currently in the container, and commit() schedules the
        // transaction rather than running it immediately.
        supportFragmentManager.beginTransaction()
            .replace(R.id.settingContainer, fragment, fragmentName)
            .commit()
    }
}
