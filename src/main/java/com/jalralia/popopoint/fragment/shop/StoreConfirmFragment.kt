/*
 * Shows one store ticket as a web page and lets the user redeem it with points, either from one
 * brand or from several brands together. The WebView loads the ticket page, and injected scripts
 * call the "Redeem" bridge. A tap on a point option sets selectedBrandID and enables the exchange
 * button. The page's mix-point button starts a trial request, and the user confirms its
 * suggestions. Both paths end in redeemMixPointLaunch, which stores couponID and shows a success
 * dialog. "Use now" then fetches vouchers, and initObserve finds the new coupon by couponID, logs
 * the purchase and opens its detail page.
 */
package com.jalralia.popopoint.fragment.shop

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.fragment.coupon.CouponDetailFragment
import com.jalralia.popopoint.model.Brand
import com.jalralia.popopoint.model.Coupon
import com.jalralia.popopoint.model.Ticket
import com.jalralia.popopoint.model.foodCourt.RedeemMixPointReq
import com.jalralia.popopoint.model.foodCourt.Suggestion
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.utils.previewMixPoints
import com.jalralia.popopoint.viewModel.StoreViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import retrofit2.HttpException
import timber.log.Timber

class StoreConfirmFragment : BaseFragment() {

    override fun getLayoutResource(): Int = R.layout.fragment_store_confirm

    /**
     * Views are looked up in initView, which init calls first, so they must not be touched before
     * init runs.
     */
    private lateinit var storeConfirmToolbar: Toolbar

    private lateinit var ticketView: WebView
    private lateinit var exchange: AppCompatButton

    private val storeViewModel: StoreViewModel by viewModel<StoreViewModel>()
    /**
     * Set only when a redeem succeeds; initObserve matches the fetched coupons against it, so it
     * must be set before fetchVouchers is called.
     */
    internal var couponID: String = ""
    internal var brand: Brand? = null
    internal var ticket: Ticket? = null
    /**
     * The empty string means no option is chosen yet; the exchange click handler returns early
     * while it stays empty.
     */
    internal var selectedBrandID: String = ""
    /**
     * Assigned both in newInstance and from the arguments bundle in init, so a fragment that the
     * system recreates without newInstance still gets values.
     */
    private lateinit var page: String
    private lateinit var index:String
    private lateinit var section:String
    companion object {

        private const val BRAND = "BRAND"
        private const val TICKET = "TICKET"
        private const val PAGE = "PAGE"
        private const val INDEX = "INDEX"
        private const val SECTION = "SECTION"

        fun newInstance(
            ticket: Ticket?,
            brand: Brand?,
            page: String,
            index: String,
            section: String
        ): StoreConfirmFragment {
            // The same values are written to the arguments bundle so they survive when the system
            // recreates the fragment; init reads them back from there.
            val arguments = bundleOf(
                BRAND to brand,
                TICKET to ticket,
                PAGE to page,
                INDEX to index,
                SECTION to section
            )

            // Setting the fields directly as well makes them usable before init has read the
            // arguments.
            return StoreConfirmFragment().apply {
                this.arguments = arguments
                this.brand = brand
                this.ticket = ticket
                this.page = page
                this.index = index
                this.section = section
            }
        }
    }
    private fun initView() {
        storeConfirmToolbar = rootView.findViewById(R.id.storeConfirmToolbar)

        ticketView = rootView.findViewById(R.id.ticketView)

        exchange = rootView.findViewById(R.id.exchange)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun init() {
        initView()
        // Arguments take priority over the fields set in newInstance. A missing key gives null for
        // brand and ticket and "" for the three strings.
        arguments?.let { bundle ->
            brand = bundle[BRAND] as Brand?
            ticket = bundle[TICKET] as Ticket?
            page = bundle.getString(PAGE,"")
            index = bundle.getString(INDEX,"")
            section = bundle.getString(SECTION,"")
        }

        storeConfirmToolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // JavaScript and DOM storage are needed because the ticket page runs the injected scripts
        // and calls back through the "Redeem" interface.
        ticketView.settings.javaScriptEnabled = true
        ticketView.settings.domStorageEnabled = true

        // ticketUri is parsed from this same URL, so it gives the scheme and host that
        // shouldOverrideUrlLoading allows.
        val ticketUrl = "https://api.store.example/tickets/${ticket?.id}?api_token=${SharedPreferenceUtils.token}"
        val ticketUri = Uri.parse(ticketUrl)

        ticketView.webChromeClient = WebChromeClient()
        ticketView.webViewClient = object : WebViewClient() {
            @Suppress("OverridingDeprecatedMember", "DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // The page exposes the Redeem interface, so it only navigates within the ticket host
                val target = Uri.parse(url ?: return true)
                return !(target.scheme == ticketUri.scheme && target.host == ticketUri.host)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // Scripts are injected again after every page finishes loading, so pages reached
                // by allowed in-host navigation get the same listeners.
                jsInjection(view)
            }
        }
        // Methods marked @JavascriptInterface are called from page JavaScript as
        // Redeem.getSelected(id) and Redeem.mixPointRedeem(). The calls arrive off the main
        // thread, which is why UI work below is posted to the UI thread.
        ticketView.addJavascriptInterface(object {

            @JavascriptInterface
            fun getSelected(id: String) {
                // Holds the id of the clicked point element; the confirm dialog later uses it as
                // the brand to deduct from, and getBrandName uses it to show that brand's name.
                selectedBrandID = id

                requireActivity().runOnUiThread {
                    // exchangeable in the event below reads this property, so it is always true at
                    // that point.
                    exchange.isEnabled = true
                    ticket?.apply {
                        traceEvent(
                            event = TraceTool.Event.FOOD_TICKET_VIEWED,
                            content = TraceTool.EventContent.FoodTicketViewed(

                                name = title,
                                category = "",
                                brand = brand_id ?: "Non",
                                originalPrice = amount,
                                discountedPrice = discount_amount ?: 0,
                                pointsCost = point,
                                exchangeable = exchange.isEnabled,
                                ticketID = this.id,
                                ticketType = type.value.toString()

                            )
                        )
                    }
                }
            }

            @JavascriptInterface
            fun mixPointRedeem() {
                // The Job is kept so onResume can cancel it. launchWhenCreated suspends the block
                // while the lifecycle is below CREATED.
                trialJob = lifecycleScope.launchWhenCreated {
                    // Asks for a points-split suggestion for the ticket. A null ticket sends an
                    // empty id.
                    storeViewModel.trial(ticket?.id ?: "")
                        .onStart {
                            showLoading()
                        }
                        .catch { throwable ->
                            hideLoading()
                            // Errors from the trial request go to the shared API error handler,
                            // which shows them through this fragment's showDialog.
                            Util.apiErrorHandle(
                                requireContext(),
                                throwable,
                                ::showDialog
                            )
                        }
                        .collectLatest { voucherTrialResp ->
                            hideLoading()
                            // Shows the suggested split for the ticket; the lambda runs when the
                            // user accepts it, passing the chosen suggestions to
                            // redeemMixPointLaunch.
                            previewMixPoints(
                                requireContext(),
                                ticket,
                                voucherTrialResp.suggestion
                            ) { redeemMixPointLaunch(it) }
                        }
                }
            }

        }, "Redeem")
        ticketView.loadUrl(ticketUrl)
        // OnClickListenerWrapper's own onClick runs first through super.onClick before this
        // handler's logic.
        exchange.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                // Nothing happens until the page has reported a selection through getSelected.
                if(selectedBrandID == ""){
                    return
                }

                ticket?.apply {
                    traceEvent(
                        event = TraceTool.Event.FOOD_TICKET_PURCHASE_CLICKED,
                        content = TraceTool.EventContent.FoodTicketPurchaseClicked(

                            name = title,
                            category = "",
                            brand = brand_id ?: "Non",
                            originalPrice = amount,
                            discountedPrice = discount_amount ?: 0,
                            pointsCost = point,
                            ticketID = id,
                            ticketType = type.value.toString()

                        )
                    )

                }
                val dialogView = View.inflate(requireContext(), R.layout.dialog_shop_confirm, null)
                // Not cancelable, so only the dialog's own buttons wired in initDialogView close
                // it. The transparent window background lets the layout's own shape show.
                val dialog = AlertDialog.Builder(requireContext()).setView(dialogView).setCancelable(false).show()
                dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                initDialogView(dialogView, dialog)
            }
        })

        sendSelectEvent()
        Timber.i("page - $page, index - $index, section - $section")
    }

    /**
     * Each launch overwrites the stored reference; onResume cancels whichever jobs are stored at
     * that time.
     */
    private var trialJob: Job? = null
    private var mixPointRedeemJob: Job? = null
    override fun initRequest() {

    }

    override fun initObserve() {
        // Fires after inflateRedeemSuccessDialog's "use now" button calls fetchVouchers.
        // hideLoading here pairs with that button's showLoading.
        storeViewModel.getVouchers().observe(viewLifecycleOwner) { event ->
            hideLoading()
            // getContentIfNotHandled gives content only while it is non-null, so the body runs
            // only when there is content to handle.
            event.getContentIfNotHandled()?.let {
                when (it) {
                    is Resource.Success -> {
                        // Picks the coupon just created by redeemMixPointLaunch. If none matches,
                        // analytics is still logged with empty ids and a zero value, and no
                        // navigation happens.
                        val coupon = it.value.coupons.filter { coupon -> coupon.id == couponID }.firstOrNull()
                        // The coupon's ticket details come from the cached brand ticket lists:
                        // first the brand entry, then the ticket with the coupon's ticket_id.
                        var allTicket = SharedPreferenceUtils.tickets.filter { brandAndTickets -> brandAndTickets.brand_id == coupon?.brand_id }.firstOrNull()
                        var finalTicket = allTicket?.tickets?.filter{ allTickets -> allTickets.id == coupon?.ticket_id}?.firstOrNull()

                        val bundle = Bundle().apply {
                            putString(FirebaseAnalytics.Param.ITEM_ID, finalTicket?.id)
                            putString(FirebaseAnalytics.Param.ITEM_NAME, finalTicket?.title)
                            putString(FirebaseAnalytics.Param.ITEM_BRAND, coupon?.brand_id)
                            // The price and the event value are both the ticket's point cost, for
                            // example 120 points gives PRICE 120 and VALUE 120.
                            putLong(FirebaseAnalytics.Param.PRICE, finalTicket?.point?.toLong() ?: 0L)
                        }

                        Firebase.analytics.logEvent(FirebaseAnalytics.Event.PURCHASE) {
                            param(FirebaseAnalytics.Param.TRANSACTION_ID, coupon?.id ?:"")
                            param(FirebaseAnalytics.Param.CURRENCY, "TWD")
                            param(FirebaseAnalytics.Param.VALUE, finalTicket?.point?.toLong() ?: 0L)
                            param(FirebaseAnalytics.Param.ITEMS, arrayOf(bundle))
                        }
                        appEventsLogger.logEvent("redeem")

                        coupon?.apply {
                            // The coupon is copied with the resolved ticket attached, so the
                            // detail page gets the ticket data as well.
                            val newCoupon = this.copy(ticket = finalTicket)
                            val fragment = CouponDetailFragment.newInstance(newCoupon,"")
                            // Added to the back stack under this fragment's class name, so Back
                            // returns to this confirm page.
                            parentFragmentManager.beginTransaction().replace(R.id.settingContainer, fragment, fragment.javaClass.name)
                                .addToBackStack(this@StoreConfirmFragment.javaClass.name).commit()
                        }
                    }
                    is Resource.Failure -> {
                        errorHandler(it)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        trialJob?.cancel()
        mixPointRedeemJob?.cancel()
    }

    /**
     * mechanism from and if user want to check coupon then navigate to coupon page
     * */
    private fun popUpTwoButtonDialogCheck(coupon: Coupon?) {
        val dialogView: View =
            LayoutInflater.from(requireContext()).inflate(R.layout.layout_two_button_dialog, rootView as ViewGroup, false)

        val alertDialogBuilder =
            AlertDialog.Builder(requireContext()).setView(dialogView).setCancelable(false)

        val dialog =
            alertDialogBuilder.show().apply { setCanceledOnTouchOutside(false) }.apply {
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        val later = dialogView.findViewById<Button>(R.id.later)
        val now = dialogView.findViewById<Button>(R.id.now)

        later.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                // "Later" backs out of this screen as well as closing the dialog.
                requireActivity().onBackPressed()
                dialog.dismiss()
            }
        })

        now.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                val transaction = parentFragmentManager.beginTransaction()
                val name = CouponDetailFragment::class.java.name
                // Reuse an existing coupon detail page if one is already attached
                val fragment: Fragment? = parentFragmentManager.findFragmentByTag(name)
                    ?: coupon?.let { CouponDetailFragment.newInstance(it, brand?.eshop_name ?: "") }
                // If no detail page is attached and coupon is null, nothing is committed, but the
                // dialog still closes.
                fragment?.let { transaction.replace(R.id.settingContainer, it, name).commit() }
                dialog.dismiss()
            }
        })
    }

    /**
     * find id of point and set on click listener for redeem functionality
     * */
    private fun jsInjection(view: WebView?) {
        // Adds a click listener to every element named "point" that sends the element's id to
        // getSelected. This is how the page's option choice reaches selectedBrandID.
        view?.loadUrl("javascript:(\n" +
                "    document.getElementsByName(\"point\").forEach( point =>{\n" +
                "        point.addEventListener(\n" +
                "            'click',\n" +
                "            function() { Redeem.getSelected(point.id); }\n" +
                "        );                                \n" +
                "    })\n" +
                ")")

        // Points the mix_point_redeem element's onclick at the bridge. If the page has no such
        // element, the script fails inside the page and no mix-point redeem can start.
        view?.loadUrl(
            """javascript:(function f() {
    var mixPoint = document.getElementById('mix_point_redeem');
    mixPoint.setAttribute('onclick', 'Redeem.mixPointRedeem()');
})()
        """.trimIndent()
        )

        // Uses the page's $ function to click the first child of the first enabled radio item.
        // This can make a default choice through the listeners attached above, which is why it
        // runs after them.
        view?.evaluateJavascript(
            "(function() { return $(\".radio-items:not(.disabled-item)\").first().children().first().click(); })()",
            null
        )
    }

    /**
     * for initialise some dialog views / properties
     * */
    internal fun initDialogView(dialogView: View, alert: AlertDialog) {
        // Fills the confirm dialog with the ticket image and a cost line built from the selected
        // brand's name and the ticket's point cost.
        Glide.with(requireContext()).load(ticket?.content_img).into(dialogView.findViewById<ImageView>(R.id.imgItem))
        dialogView.findViewById<TextView>(R.id.tvItemCost).text =
            "扣除點數：${getBrandName()}點${Util.formatFloat(
                ticket?.point?.toFloat() ?: 0F
            )}點"
        val tvCancel = dialogView.findViewById<TextView>(R.id.tvCancel)
        tvCancel.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                alert.dismiss()

                ticket?.apply {
                    traceEvent(
                        event = TraceTool.Event.FOOD_TICKET_PURCHASE_CANCELLED,
                        content = TraceTool.EventContent.FoodTicketPurchaseCancelled(

                            name = title,
                            category = "",
                            brand = brand_id ?: "Non",
                            originalPrice = amount,
                            discountedPrice = discount_amount ?: 0,
                            pointsCost = point,
                            ticketID = id,
                            ticketType = type.value.toString()
                        )
                    )

                }
            }
        })

        val btnConfirm = dialogView.findViewById<AppCompatButton>(R.id.btnConfirm)
        // Confirm redeems the full ticket cost from the one selected brand, by sending a single
        // suggestion through the same path the mix-point flow uses.
        btnConfirm.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                alert.dismiss()

                traceEvent(event = TraceTool.Event.REDEEM_CONFIRM, content = TraceTool.EventContent.RedeemConfirm(ticket?.id ?: "",1))
                traceEvent(event = TraceTool.Event.ITEM_REDEEM, content = TraceTool.EventContent.None)
                redeemMixPointLaunch(
                    listOf(
                        Suggestion(
                            brand_id = selectedBrandID,
                            brand_name = "",
                            deduct_point = ticket?.point.toString(),
                            point_balance = ""
                        )
                    )
                )
            }
        })
    }

    /**
     * Looks up the cached brand list by selectedBrandID. If no brand matches, including when none
     * is selected, it gives "".
     */
    private fun getBrandName(): String {
        return SharedPreferenceUtils.brands.find {
            it.id == selectedBrandID
        }?.name ?: ""
    }

    // FB [select_item]
    private fun sendSelectEvent() {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, ticket?.id)
            putString(FirebaseAnalytics.Param.ITEM_NAME, ticket?.title)
            putString(FirebaseAnalytics.Param.ITEM_BRAND, brand?.id)
            putLong(FirebaseAnalytics.Param.PRICE, ticket?.point?.toLong() ?: 0)
        }

        // The select-item event nests the item bundle under ITEMS and adds the page, index and
        // section values from newInstance or the arguments.
        traceEvent(event = TraceTool.Event.SELECT_ITEM, content = TraceTool.EventContent.SelectItem(
            Bundle().apply {
                putString(FirebaseAnalytics.Param.TRANSACTION_ID, ticket?.id)
                putString(FirebaseAnalytics.Param.CURRENCY, "TWD")
                putString(FirebaseAnalytics.Param.VALUE, ticket?.point.toString())
                putBundle(FirebaseAnalytics.Param.ITEMS, bundle )
                putString("page", page)
                putString("index", index)
                putString("section", section)
            }
                                                                                  ))

    }

    /**
     * ticket redeem success dialog
     * */
    internal fun inflateRedeemSuccessDialog() {
        ticket?.apply {
            traceEvent(
                event = TraceTool.Event.FOOD_TICKET_PURCHASED,
                content = TraceTool.EventContent.FoodTicketPurchased(

                    name = title,
                    category = "",
                    brand = brand_id ?: "Non",
                    originalPrice = amount,
                    discountedPrice = discount_amount ?: 0,
                    pointsCost = point,
                    ticketID = id,
                    ticketType = type.value.toString()
                )
            )
        }
        val dialog_view = View.inflate(requireContext(), R.layout.dialog_with_image_two_button, null)

        // Shown only after a redeem succeeds, when couponID already holds the new coupon id.
        dialog_view.findViewById<TextView>(R.id.tvHeader).setText("兌換成功")
        dialog_view.findViewById<TextView>(R.id.tvBody).text = "你成功兌換了1張折價券，下次可到折價券使用。"
        Glide.with(requireContext()).load(R.drawable.popo_celebrate).into(
            dialog_view.findViewById<ImageView>(
                R.id.imgPoPo
            )
        )
        dialog_view.findViewById<AppCompatButton>(R.id.btnUse).text = "立刻使用"
        val tvLater = dialog_view.findViewById<TextView>(R.id.tvLater).apply { text = "稍後" }
        // showDialog gets tvLater as its button; both listeners below are set after it returns and
        // so replace any it set.
        val dialog = showDialog(view = dialog_view, btn = tvLater)
        dialog_view.findViewById<AppCompatButton>(R.id.btnUse).setOnClickListener {
            ticket?.apply {

                traceEvent(
                    event = TraceTool.Event.FOOD_TICKET_REDEEM_NOW_CLICKED,
                    content = TraceTool.EventContent.FoodTicketRedeemNowClicked(
                        name = title,
                        category = "",
                        brand = brand_id ?: "Non",
                        originalPrice = amount,
                        discountedPrice = discount_amount ?: 0,
                        pointsCost = point,
                        ticketID = id,
                        ticketType = type.value.toString()
                    )
                )
            }
            dialog.dismiss()
            showLoading()
            // The result arrives in initObserve, which opens the detail page for the coupon saved
            // in couponID.
            storeViewModel.fetchVouchers()
        }
        tvLater.setOnClickListener {
            // This replaces the listener showDialog set, so it closes the dialog itself.
            dialog.dismiss()
            ticket?.apply {

                traceEvent(
                    event = TraceTool.Event.FOOD_TICKET_REDEEM_LATER_CLICKED,
                    content = TraceTool.EventContent.FoodTicketRedeemLaterClicked(
                        name = title,
                        category = "",
                        brand = brand_id ?: "Non",
                        originalPrice = amount,
                        discountedPrice = discount_amount ?: 0,
                        pointsCost = point,
                        ticketID = id,
                        ticketType = type.value.toString()
                    )
                )
            }
        }
    }

    /**
     *
     * - ticket redeem error
     * */
    internal fun inflateRedeemFailDialog(msg: String, action: () -> Unit) {
        // Uses the same layout as the success dialog, with a failure header, the given message and
        // a retry button.
        val dialog_view = View.inflate(requireContext(), R.layout.dialog_with_image_two_button, null)
        dialog_view.findViewById<TextView>(R.id.tvHeader).text = "兌換失敗"
        dialog_view.findViewById<TextView>(R.id.tvBody).text = msg
        Glide.with(requireContext()).load(R.drawable.popo_depression).into(
            dialog_view.findViewById<ImageView>(
                R.id.imgPoPo
            )
        )
        dialog_view.findViewById<AppCompatButton>(R.id.btnUse).text = "再試一次"
        val tvLater = dialog_view.findViewById<TextView>(R.id.tvLater).apply { text = "取消" }
        val dialog = showDialog(view = dialog_view, btn = tvLater)
        // Retry closes the dialog and then runs action. With the empty lambdas passed from
        // redeemMixPointLaunch, it only closes the dialog.
        dialog_view.findViewById<AppCompatButton>(R.id.btnUse).setOnClickListener {
            dialog.dismiss()
            action()
        }
    }

    /**
     * redeem function on click on dialog
     * */

    internal fun redeemMixPointLaunch(suggestion: List<Suggestion>) {
        // Called from the trial suggestion preview and from the single-brand confirm button. The
        // ticket id falls back to "" when ticket is null.
        mixPointRedeemJob = lifecycleScope.launchWhenCreated {
            storeViewModel.redeemMixPoint(RedeemMixPointReq(ticket?.id ?: "", suggestion))
                .onStart {
                    showLoading()
                }
                .catch { throwable ->
                    hideLoading()
                    // HTTP errors show the failure dialog with the server message; any other error
                    // shows it with the exception message.
                    if (throwable is HttpException) {
                        // msg stays "" if the error body is missing or is not JSON with a
                        // "message" field, so the failure dialog then shows an empty body.
                        var msg = ""
                        try {
                            val jsonString = throwable.response()?.errorBody()?.string() ?: ""
                            // For example, an error body of {"message":"Not enough points"} shows
                            // "Not enough points" in the dialog.
                            msg = JSONObject(jsonString).getString("message")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        inflateRedeemFailDialog(msg = msg) { }
                    } else {
                        inflateRedeemFailDialog(msg = throwable.message ?: "") { }
                    }
                }
                .collectLatest {
                    hideLoading()
                    // Stored before the success dialog opens, because its "use now" path depends
                    // on initObserve matching this id.
                    couponID = it.coupon_id
                    inflateRedeemSuccessDialog()
                }
        }
    }
}
