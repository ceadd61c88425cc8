/*
 * Shows one coupon's detail page in a WebView and sets up a single action button whose label and
 * click handler depend on the coupon's ticket type. init reads the arguments written by
 * newInstance, finds the views, loads the page with the user's token and picks the handler. Family
 * tickets go through the shared CouponViewModel: the button asks for a barcode visitor record, and
 * initObserve then either shows a limit dialog or opens BarcodeActivity. The other members open
 * store, e-shop, wallet or external-app screens, request an in-app review and send trace events
 * built from the coupon's ticket.
 */
package com.jalralia.popopoint.fragment.coupon

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory
import com.jalralia.popopoint.R
import com.jalralia.popopoint.activity.BarcodeActivity
import com.jalralia.popopoint.activity.MainActivity
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.fragment.ECWebViewFragment
import com.jalralia.popopoint.fragment.offline.OffLineScanFragment
import com.jalralia.popopoint.fragment.shop.StoreConfirmFragment
import com.jalralia.popopoint.model.Coupon
import com.jalralia.popopoint.model.Ticket
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.trace.TraceTool.Event.FAMILY_TICKET_VIEWED
import com.jalralia.popopoint.trace.TraceTool.Event.FOOD_TICKET_CODE_INPUT_VIEWED
import com.jalralia.popopoint.trace.TraceTool.Event.FOOD_TICKET_CODE_SUBMITTED
import com.jalralia.popopoint.trace.TraceTool.Event.FOOD_TICKET_PURCHASE_AGAIN_CLICKED
import com.jalralia.popopoint.trace.TraceTool.Event.FOOD_TICKET_REDEEM_CLICKED
import com.jalralia.popopoint.trace.TraceTool.Event.ITEM_WRITEOFF
import com.jalralia.popopoint.trace.TraceTool.EventContent.FamilyTicketViewed
import com.jalralia.popopoint.trace.TraceTool.EventContent.FoodTicketCodeInputViewed
import com.jalralia.popopoint.trace.TraceTool.EventContent.FoodTicketCodeSubmitted
import com.jalralia.popopoint.trace.TraceTool.EventContent.FoodTicketPurchaseAgainClicked
import com.jalralia.popopoint.trace.TraceTool.EventContent.FoodTicketRedeemClicked
import com.jalralia.popopoint.trace.TraceTool.EventContent.None
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.viewModel.CouponViewModel
import kotlinx.coroutines.Job
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

class CouponDetailFragment : BaseFragment() {

    /**
     * Set directly by newInstance and again from the arguments in init. The arguments copy is the
     * one still present when the fragment is recreated without newInstance.
     */
    internal lateinit var coupon: Coupon
    private lateinit var ecShopName: String
    /**
     * Defaults to true. It only changes the button label in the fallback branch of init; it does
     * not change which listener is attached.
     */
    internal var isUseAble: Boolean = true
    /**
     * Zero means there is no brightness to restore, so onDestroy skips the restore call.
     */
    private var originBrightness = 0
    /**
     * sharedViewModel scopes this to the host activity, so other fragments of the same activity
     * see the same instance and LiveData.
     */
    internal val couponViewModel: CouponViewModel by sharedViewModel()

    internal lateinit var wvCoupon: WebView
    private lateinit var toolbar: Toolbar
    internal lateinit var ecBtn: AppCompatButton
    /**
     * Cancelled in onDestroy. Any coroutine stored here stops when the fragment is destroyed.
     */
    var redeemJob: Job? = null

    /**
     * Must run before the rest of init, because the lateinit views are used right after it.
     */
    private fun initView() {
        toolbar = rootView.findViewById(R.id.toolbar)
        wvCoupon = rootView.findViewById(R.id.wvCoupon)
        ecBtn = rootView.findViewById(R.id.ecBtn)
    }

    override fun init() {
        initView()
        // If there are no arguments, the fields keep the values newInstance assigned. With
        // neither, reading coupon below throws because it is lateinit.
        arguments?.let {
            // The key string matches the companion constant COUPON. A missing or mistyped value
            // fails this cast.
            coupon = it.get("COUPON") as Coupon
            ecShopName = it.getString("EC_SHOP_NAME", "")
            isUseAble = it.getBoolean("IS_USE_ABLE", true)
        }
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        // The page needs JavaScript for the Coupon bridge and the script jsInjection runs. DOM
        // storage is enabled for the page's own scripts.
        wvCoupon.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        wvCoupon.webViewClient = CouponWebViewClient(this)
        // Exposed under the name "Coupon", which is the global that jsInjection's script calls as
        // Coupon.copy.
        wvCoupon.addJavascriptInterface(CouponCodeBridge(this), "Coupon")
        // The page address is built from the coupon id, and the user token is passed as a query
        // parameter.
        wvCoupon.loadUrl("https://omo-production-api.service.example/coupons/v1/" + coupon.id + "?api_token=" + SharedPreferenceUtils.token)

        // A null ticket or an unlisted type falls through to the else branch.
        when (coupon.ticket?.type) {
            Ticket.TicketType.TYPE_FAMILY -> {
                ecBtn.text = "顯示核銷條碼"
                ecBtn.setOnClickListener {
                    traceFoodTicketRedeemClicked()
                    couponViewModel.getUserBarcodeVisitorRecord()
                }
            }
            //for offline type
            Ticket.TicketType.TYPE_OFF_LINE, Ticket.TicketType.TYPE_RESTAURANT -> {
                ecBtn.text = "使用"
                ecBtn.setOnClickListener(RedeemClickListener(this, requireContext()))
            }
            Ticket.TicketType.TYPE_WELCOME_REWARD -> {
                ecBtn.text = "使用"
                ecBtn.setOnClickListener(WelcomeRewardClickListener(this, requireContext()))
            }
            else -> {
                // Traced for every coupon that reaches this branch, including one with no ticket,
                // before any click.
                traceEvent(ITEM_WRITEOFF, None)
                ecBtn.text = if (isUseAble) "前往商城使用"
                else "再買一次"
                SharedPreferenceUtils.brands
                val eShopUrl = coupon.ticket?.eshop_url
                // Types not listed here, and a null ticket, get a label but no click listener, so
                // the button does nothing.
                when (coupon.ticket?.type) {
                    Ticket.TicketType.TYPE_EC, Ticket.TicketType.TYPE_ONLY_COUPON,
                    Ticket.TicketType.TYPE_E_SHOP_PRODUCT, Ticket.TicketType.TYPE_E_SHOP_PRODUCT_SHOPEE,
                    Ticket.TicketType.TYPE_EC_SHOPEE -> {
                        ecBtn.setOnClickListener(EShopClickListener(this, eShopUrl, requireContext()))
                    }
                    // Bundle types use a different listener class from the plain e-shop types, but
                    // with the same arguments.
                    Ticket.TicketType.TYPE_BUNDLE, Ticket.TicketType.TYPE_BUNDLE_SHOPEE -> {
                        ecBtn.setOnClickListener(EShopTracedClickListener(this, eShopUrl, requireContext()))
                    }
                    Ticket.TicketType.TYPE_PANDA -> {
                        ecBtn.text = "開啟 foodpanda 超市"
                        // Replaces the button background with a fixed colour, so this type loses
                        // the layout's default styling.
                        ecBtn.background = ColorDrawable(Color.rgb(228, 13, 112))
                        ecBtn.setOnClickListener(AppLaunchClickListener(this, requireContext()))
                    }
                    else -> {}
                }
            }
        }
    }

    override fun initObserve() {
        // getContentIfNotHandled returns content only once per event. A re-observed LiveData, for
        // example after a view rebuild, does not reopen the barcode or dialog.
        couponViewModel.isFirebaseValueReady.observe(viewLifecycleOwner) {event ->
            event.getContentIfNotHandled()?.let {
                if (it) {
                    // The visitor record is written before the block check. It happens whether the
                    // barcode or the limit dialog is shown.
                    couponViewModel.setUserBarcodeVisitorRecord(coupon.id)
                    coupon.ticket?.let { ticket ->
                        traceEvent(
                            FAMILY_TICKET_VIEWED, FamilyTicketViewed(
                                ticket.title,
                                "",
                                ticket.brand_id?: "Non",
                                ticket.amount,
                                ticket.discount_amount?: 0,
                                ticket.point,
                                ticket.id,
                                ticket.type.value.toString(),
                                couponViewModel.isBlockUserBarcode
                            )
                        )
                    }
                    // A blocked user gets the limit dialog instead of the barcode. The trace event
                    // above records the same flag.
                    if (couponViewModel.isBlockUserBarcode) {
                        showTicketLimitDialog()
                    } else {
                        popUpBarcode()
                    }
                }
            }
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_coupon_detail
    override fun initRequest() = Unit

    companion object {
        const val FOOD_PANDA_PACKAGE_NAME = "com.global.foodpanda.android"
        private const val COUPON = "COUPON"
        private const val EC_SHOP_NAME = "EC_SHOP_NAME"
        private const val IS_USE_ABLE = "IS_USE_ABLE"

        /**
         * Writes both the arguments bundle and the fields. Callers can read coupon right away, and
         * init can restore it later.
         */
        fun newInstance(coupon: Coupon, ecShopName: String, isUseAble: Boolean = true) =
            CouponDetailFragment().apply {
                arguments = bundleOf(
                    COUPON to coupon,
                    EC_SHOP_NAME to ecShopName,
                    IS_USE_ABLE to isUseAble
                )
                this.coupon = coupon
                this.ecShopName = ecShopName
                this.isUseAble = isUseAble
            }
    }

    /**
     * Brightness is restored before super.onDestroy, while requireActivity still returns the host.
     */
    override fun onDestroy() {
        if (originBrightness != 0) {
            Util.setBrightness(requireActivity(), originBrightness)
        }
        super.onDestroy()
        redeemJob?.cancel()
    }

    fun launchAppOrStore() {
        // Returns null when the package is not installed or has no launcher activity. That case
        // goes to the store listing instead.
        val foodPandaAppIntent = requireContext().packageManager.getLaunchIntentForPackage(
            FOOD_PANDA_PACKAGE_NAME
        )

        if (foodPandaAppIntent != null) {
            // The flags value is replaced, not added to, so only NEW_TASK is set on the launch
            // intent.
            foodPandaAppIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK
            requireActivity().startActivity(foodPandaAppIntent)
        } else {
            // The market: scheme asks an installed store app to show the listing for the package
            // named in FOOD_PANDA_PACKAGE_NAME.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse("market://details?id=${FOOD_PANDA_PACKAGE_NAME}")
                )
            )
        }
    }

    /**
     * A null or empty URL only shows a toast. A non-empty URL whose brand is not found in the
     * saved brands logs the events and then returns without navigating.
     */
    fun launchWebViewIfUrlExist(eShopUrl: String?) {
        if (!eShopUrl.isNullOrEmpty()) {
            logECEvent()
            val brand = SharedPreferenceUtils.brands.find { it.id == coupon.brand_id }?: return
            val fragment = ECWebViewFragment.newInstance(brand, eShopUrl, this.coupon)
            // The back stack entry lets Back return to this detail screen.
            parentFragmentManager.beginTransaction()
                .replace(R.id.settingContainer, fragment, fragment.javaClass.name)
                .addToBackStack(javaClass.name)
                .commit()
        } else {
            Toast.makeText(requireContext(), "此品牌無線上商城", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Reports the same lead to three sinks: the analytics logEvent with the brand id, the trace
     * tool with the whole coupon, and the app events logger with no parameters.
     */
    private fun logECEvent() {
        logEvent("lead_shop", Bundle().apply {
            putString("brand_id", coupon.brand_id)
        })

        traceEvent(TraceTool.Event.COUPON, TraceTool.EventContent.Coupon(coupon))

        appEventsLogger.logEvent("lead_shop")
    }

    /**
     * No back stack entry is added, so Back from the scan screen does not return to this detail
     * page.
     */
    internal fun navOffLineScanFragment() {
        val fragment = OffLineScanFragment.newInstance(coupon)
        parentFragmentManager.beginTransaction()
            .replace(R.id.settingContainer, fragment, fragment.javaClass.name)
            .commit()
    }

    /**
     * Replaces the click handler of the couponWrapBtn element so it sends the couponNumInput value
     * to the Coupon bridge. It only works once the page has loaded those elements. If they are
     * missing, the script fails inside the page.
     */
    fun jsInjection(view: WebView?) {
        view?.loadUrl(
            "javascript:(function f() {\n" +
                    "    var copy = document.getElementById('couponWrapBtn');\n" +
                    "    var code = document.getElementById('couponNumInput');\n" +
                    "    copy.onclick = function() {Coupon.copy(code.value)};\n" +
                    "})()"
        )
    }

    fun navStoreConfirmFragment() {
        // With no ticket, nothing is traced and nothing opens.
        val ticket = coupon.ticket ?: return

        traceEvent(
            FOOD_TICKET_PURCHASE_AGAIN_CLICKED, FoodTicketPurchaseAgainClicked(
                false,
                ticket.title,
                "",
                ticket.brand_id?: "Non",
                ticket.amount,
                ticket.discount_amount?: 0,
                ticket.point,
                ticket.id,
                ticket.type.value.toString()
            )
        )
        // The trace event above is sent even if the brand lookup fails here and navigation is
        // skipped.
        val brand = SharedPreferenceUtils.brands.find { it.id == coupon.brand_id}?: return
        val fragment = StoreConfirmFragment.newInstance(ticket, brand, "coupon", "", "")
        parentFragmentManager.beginTransaction()
            .replace(R.id.settingContainer, fragment, fragment.javaClass.name)
            .addToBackStack(javaClass.name)
            .commit()
    }

    /**
     * CLEAR_TOP brings back an existing MainActivity above which activities are cleared. GO_WALLET
     * tells it which screen to show. The current activity is then finished.
     */
    private fun navWalletFragment() {
        val intent = Intent(requireContext(), MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("GO_WALLET", true)
        }
        startActivity(intent)
        activity?.finish()
    }

    private fun popUpBarcode() {
        // The code must contain exactly one separator. For example, "A" + separator + "B" gives
        // barcode A and pin B. A code with no separator, or with two, gives a size other than 2
        // and shows the snackbar.
        val codeSets = coupon.code.split("########RBLABAMAZING########")
        if (codeSets.size == 2) {
            val intent = Intent(rootView.context, BarcodeActivity::class.java).apply {
                putExtra("BARCODE", codeSets[0])
                putExtra("PINCODE", codeSets[1])
                putExtra("EXPIRE_DATE", coupon.expiry_date.toString())
            }
            startActivity(intent)
        } else {
            Snackbar.make( rootView, "CODE MISSING PART", Snackbar.LENGTH_SHORT ).show()
        }
    }

    private fun showTicketLimitDialog() {
        val dialogView = View.inflate(
            rootView.context, R.layout.dialog_ticket_exchange_limit,
            null
        )
        // Not cancelable, so Back and outside taps do not close it. Only the two listeners set
        // below can act on it.
        val dialog = AlertDialog.Builder(dialogView.rootView.context).setView(dialogView.rootView)
            .setCancelable(false).show()
        // A transparent window background lets the dialog layout's own shape and corners show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogView.findViewById<TextView>(R.id.tvClose).setOnClickListener(TicketLimitDismissListener(dialog, dialogView.rootView.context))
        dialogView.findViewById<AppCompatButton>(R.id.btnGoCustomerService).setOnClickListener(TicketLimitMailListener(dialogView, dialog, dialogView.rootView.context))
    }

    fun handleFirstTimeRedeemSuccess() {
        Timber.e(">>>>>>${SharedPreferenceUtils.isFirstTimeOfflineRedeem}")
        // On the first redeem, the wallet opens only after the review flow completes. The flag is
        // cleared at once, so the review is asked for at most once. If the review request fails,
        // the wallet opens without the review.
        if (SharedPreferenceUtils.isFirstTimeOfflineRedeem) {
            // 第一次成功核銷
            reviewApp(executeOnComplete = true)
            SharedPreferenceUtils.isFirstTimeOfflineRedeem = false
        } else {
            navWalletFragment()
        }
    }

    /**
     * executeOnComplete makes the wallet open whether the review succeeds or fails. Without it,
     * the review is only requested.
     */
    internal fun reviewApp(executeOnComplete: Boolean = false) {
        val appReviewManager = ReviewManagerFactory.create(requireContext())
        val request = appReviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (!isAdded) return@addOnCompleteListener
            if (task.isSuccessful) {
                val reviewInfo = task.result
                // launchReviewFlow needs the ReviewInfo obtained from the successful request
                // above.
                val flow = appReviewManager.launchReviewFlow(requireActivity(), reviewInfo)
                flow.addOnCompleteListener {
                    Timber.d("review APP OnComplete: ${task.result}")
                    if (executeOnComplete) navWalletFragment()
                }
            } else {
                Timber.e("review APP error: ${task.exception?.stackTrace}")
                if (executeOnComplete) navWalletFragment()
            }
        }
    }

    /**
     * This and the next two trace methods build the same fields in the same order: false, title,
     * an empty string, brand id or "Non", amount, discount or 0, point, id and type value. Each is
     * a no-op when the coupon has no ticket.
     */
    fun traceFoodTicketRedeemClicked() {
        coupon.ticket?.let { ticket ->
            traceEvent(
                FOOD_TICKET_REDEEM_CLICKED, FoodTicketRedeemClicked(
                    false,
                    ticket.title,
                    "",
                    ticket.brand_id?: "Non",
                    ticket.amount,
                    ticket.discount_amount?: 0,
                    ticket.point,
                    ticket.id,
                    ticket.type.value.toString()
                )
            )
        }
    }

    fun traceFoodTicketCodeInputViewed() {
        coupon.ticket?.let { ticket ->
            traceEvent(
                FOOD_TICKET_CODE_INPUT_VIEWED, FoodTicketCodeInputViewed(
                    false,
                    ticket.title,
                    "",
                    ticket.brand_id?: "Non",
                    ticket.amount,
                    ticket.discount_amount?: 0,
                    ticket.point,
                    ticket.id,
                    ticket.type.value.toString()
                )
            )
        }
    }

    fun traceFoodTicketCodeSubmitted() {
        coupon.ticket?.let { ticket ->
            traceEvent(
                FOOD_TICKET_CODE_SUBMITTED, FoodTicketCodeSubmitted(
                    false,
                    ticket.title,
                    "",
                    ticket.brand_id?: "Non",
                    ticket.amount,
                    ticket.discount_amount?: 0,
                    ticket.point,
                    ticket.id,
                    ticket.type.value.toString()
                )
            )
        }
    }
}
