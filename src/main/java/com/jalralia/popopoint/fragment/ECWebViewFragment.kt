/*
 * Hosts a brand's online shop in a WebView, optionally with a coupon, and turns the shopper's
 * cart, checkout and order pages into tracking requests. newInstance stores the arguments, and
 * init reads them back, binds the views, chooses the coupon or plain layout and starts the loading
 * animation. onStart sets up the WebView, registers the JavaScript bridge and loads the URL. After
 * each page loads, scripts injected on cart and order URLs call TracingECInterface, which fills
 * cartConfirm, cart and the payment fields and posts an Event to the view model. initObserve maps
 * each new Event to an ECTrackReq built from that shared state.
 */
package com.jalralia.popopoint.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.Glide
import com.jalralia.popopoint.R
import com.jalralia.popopoint.model.Brand
import com.jalralia.popopoint.model.Coupon
import com.jalralia.popopoint.model.ECTrackReq
import com.jalralia.popopoint.model.Ticket
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.viewModel.ECWebViewViewModel
import com.jalralia.popopoint.webview.extend.TraceUtil

import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class ECWebViewFragment : BaseFragment() {

    lateinit var wvEC: WebView
    lateinit var wvTrans: LinearLayout
    lateinit var tvLoadingInfo: TextView
    lateinit var brandIcon: ImageView
    lateinit var bottomView: ConstraintLayout
    private lateinit var btnBackToApp: AppCompatButton
    private lateinit var close: ImageView
    private lateinit var previousPage: ImageView
    private lateinit var nextPage: ImageView
    private lateinit var btnCopyCode: AppCompatButton
    private lateinit var imgECLoading: ImageView
    private val ecWebViewModel by viewModel<ECWebViewViewModel>()
    /**
     * Set by newInstance and again from arguments in init; it stays empty if neither supplies a
     * URL.
     */
    private var url: String = ""
    /**
     * True only until the first onPageStarted, so the loading overlay appears for the first page
     * and later navigations skip it.
     */
    var shouldShowLoading = true
    var brand: Brand? = null
    var coupon: Coupon? = null
    /**
     * Used by the JavaScript bridge to parse cart HTML; onStart's page client classifies URLs with
     * a separate TraceUtil instance.
     */
    private val traceUtil = TraceUtil()
    /**
     * One entry per checkout form field, each split into at most three parts (id, name, value);
     * showArray fills it and showComplete reads it.
     */
    private val cartConfirm = mutableListOf<List<String>>()
    /**
     * Result of the last cart parse; its isLogin, inverted, becomes the last ECTrackReq argument,
     * and false is sent when no cart was parsed.
     */
    private var cart: TraceUtil.Cart? = null
    private lateinit var tvName: TextView
    private lateinit var tvPrice: TextView
    private lateinit var tvHint: TextView

    /**
     * Filled by showComplete and read by initObserve when it builds the PAYMENT_COMPLETE request.
     */
    private var completeOrderNum = ""
    private val eventQueue = mutableListOf<Event>()
    private var checkoutMethod = ""
    private var totalPaymentNum = ""
    private var inputCoupon = ""

    companion object {
        private const val ARG_BRAND = "brand"
        private const val ARG_URL = "url"
        private const val ARG_COUPON = "coupon"

        /**
         * Sets the fields directly and also stores them in arguments, because init reads them back
         * from the Bundle, and a fragment recreated by the system keeps its arguments but not
         * these fields.
         */
        fun newInstance(brand: Brand, url: String, coupon: Coupon? = null) =
            ECWebViewFragment().apply {
                this.url = url
                this.coupon = coupon
                this.brand = brand
                arguments = Bundle().apply {
                    putParcelable(ARG_BRAND, brand)
                    putString(ARG_URL, url)
                    putParcelable(ARG_COUPON, coupon)
                }
            }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_e_c_web_view
    }

    override fun initRequest() {
    }

    /**
     * Every lateinit view is assigned here, so this must run before changeLayoutType or any
     * listener touches a view.
     */
    private fun initView() {
        btnBackToApp = rootView.findViewById(R.id.btnBackToApp)
        close = rootView.findViewById(R.id.close)
        previousPage = rootView.findViewById(R.id.previousPage)
        nextPage = rootView.findViewById(R.id.nextPage)
        wvEC = rootView.findViewById(R.id.wvEC)
        btnCopyCode = rootView.findViewById(R.id.btnCopyCode)
        wvTrans = rootView.findViewById(R.id.wvTrans)
        tvLoadingInfo = rootView.findViewById(R.id.textView_loading_info)
        brandIcon = rootView.findViewById(R.id.brandIcon)
        bottomView = rootView.findViewById(R.id.bottomView)
        imgECLoading = rootView.findViewById(R.id.imageView_ec_loading)
        tvName = rootView.findViewById(R.id.tvName)
        tvPrice = rootView.findViewById(R.id.tvPrice)
        tvHint = rootView.findViewById(R.id.tvHint)
    }

    override fun init() {
        // When arguments are missing the fields keep their current values; url is replaced only
        // when the Bundle holds a non-null string.
        arguments?.run {
            brand = getParcelable(ARG_BRAND)
            getString(ARG_URL)?.let { url = it }
            coupon = getParcelable(ARG_COUPON)
        }
        initView()

        changeLayoutType()

        // The back button and the close icon both hand control to the activity's back handling
        // instead of navigating the WebView history.
        btnBackToApp.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                requireActivity().onBackPressed()
            }
        })

        close.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                requireActivity().onBackPressed()
            }
        })

        // Previous and next move only within the WebView history; onPageStarted refreshes the
        // icons' tint through indicatorColorFilterSetup.
        previousPage.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                if (wvEC.canGoBack()) {
                    wvEC.goBack()
                }
            }
        })

        nextPage.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                if (wvEC.canGoForward()) {
                    wvEC.goForward()
                }
            }
        })

        btnCopyCode.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                // A null coupon or ticket gives a null type, so the else branch runs and copies an
                // empty string.
                when(coupon?.ticket?.type) {
                    // If the separator is absent, last() returns the whole code, so it is copied
                    // unchanged.
                    Ticket.TicketType.TYPE_BUNDLE_SHOPEE,
                    Ticket.TicketType.TYPE_E_SHOP_PRODUCT_SHOPEE,
                    Ticket.TicketType.TYPE_EC_SHOPEE -> {
                        // Shopee codes carry a prefix; the real code is the last segment
                        Util.copyCouponCode(requireContext(), coupon?.code?.split(
                            "########RBLABXSHOPEE########")?.last() ?: "")
                    }
                    else -> {
                        Util.copyCouponCode(requireContext(), coupon?.code ?: "")
                    }
                }
            }
        })

        // start anim
        (ResourcesCompat.getDrawable(
            resources,
            R.drawable.ec_loading,
            null
        ) as AnimationDrawable).apply {
            // The cast throws at runtime if ec_loading is not an AnimationDrawable.
            imgECLoading.setImageDrawable(this)
            start()
        }

        tvLoadingInfo.text =
            String.format(getString(R.string.brand_ec_loading), brand?.name)
    }

    /**
     * Runs on every start, so the settings, bridge and client are applied again each time, but the
     * URL is loaded only while the WebView has no page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onStart() {
        super.onStart()
        // Used only by onPageFinished for checkCartType and checkOrderType, and separate from the
        // traceUtil field that the bridge uses.
        val traceUtil = TraceUtil()
        wvEC.settings.javaScriptEnabled = true
        wvEC.settings.domStorageEnabled = true
        // Page scripts reach TracingECInterface as window.HtmlViewer; the injected JavaScript
        // below calls showHTML, showArray and showComplete on it. WebView invokes these methods on
        // its own background thread, not the main thread.
        wvEC.addJavascriptInterface(
            object : TracingECInterface() {},
            "HtmlViewer"
        )
        wvEC.webChromeClient = WebChromeClient()
        wvEC.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                indicatorColorFilterSetup()

                // Example: the first page start shows the overlay and clears the flag; a second
                // navigation gets GONE.
                wvTrans.visibility = if (shouldShowLoading) {
                    shouldShowLoading = false
                    View.VISIBLE
                } else {
                    View.GONE
                }
                tvLoadingInfo.visibility = wvTrans.visibility

                    // The logo is found by the resource name logo_<brand id>; getIdentifier
                    // returns 0 when no such drawable exists, for example when brand is null and
                    // the name becomes logo_null.
                    Glide.with(requireContext())
                        .load(
                            resources.getIdentifier(
                                "logo_${brand?.id}",
                                "drawable",
                                requireContext().packageName
                            )
                        ).into(brandIcon)
            }

            // Pages are classified by substrings of the finished URL, so a URL containing both
            // cart and orders runs both blocks.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Timber.e(">>>>>>>>>>onPageFinished!!!")
                url?.let {
                    if (it.contains("cart")) {
                        val result = traceUtil.checkCartType(it)
                        // Only checkCartType results 0 to 3 get the checkout hook; any other value
                        // skips it, but the HTML is still sent below.
                        if (result >= 0 && result < 4) {
                            // The injected script binds a click handler to #checkout-button. On
                            // click it collects every input as "id,name,value", adds TOTAL_AMOUNT
                            // and INPUT_COUPON rows with an empty middle field, and passes the
                            // array to showArray. It uses the page's own $ function.
                            wvEC.loadUrl(
                                "javascript:(\n" +
                                        "    $(\"#checkout-button\").click(function() {\n" +
                                        "        var form = [];\n" +
                                        "        $(\"input\").each((i,v) => { \n" +
                                        "            form.push(v.id + \",\" + v.name + \",\" + v.value)\n" +
                                        "        });\n" +
                                        "        form.push(\"TOTAL_AMOUNT,,\" + $(\".total-should-pay .price\").text());\n" +
                                        "        form.push(\"INPUT_COUPON,,\" + $(\"input[placeholder=請輸入優惠券代碼]\").val());\n" +
                                        "        HtmlViewer.showArray(form);\n" +
                                        "    })\n" +
                                        ")()"
                            )
                        }
                        // escape the url so it cannot break out of the quoted JS string
                        val escapedUrl = it.replace("\\", "\\\\").replace("'", "\\'")
                        // Sends the full document markup and the URL to showHTML, which parses the
                        // cart and emits IN_CART; this runs for every cart URL, whatever
                        // checkCartType returned.
                        wvEC.loadUrl(
                            "javascript:window.HtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>', '${escapedUrl}');"
                        )
                    }
                    // checkOrderType results 0 and 1 share one scraper, while 2 and 3 use
                    // different selectors; each reports showComplete(orderNumber, !isFailed), and
                    // any other result sends nothing.
                    if (it.contains("orders")) {
                        val result = traceUtil.checkOrderType(it)
                        if (result >= 0 && result < 2) {
                            wvEC.loadUrl(
                                "javascript:(function f() {\n" +
                                        "     var isFailed = $(\"div.direct-cyberbizpay-text.alert-warning.alert\").length > 0;\n" +
                                        "     var orderNumber = $(\"strong.color-danger\").text();\n" +
                                        "     HtmlViewer.showComplete(orderNumber, !isFailed);\n" +
                                        " })()"
                            )
                        } else if (result == 2) {
                            // Here any text inside .payment-way counts as a failed payment.
                            wvEC.loadUrl(
                                "javascript:(function f() {\n" +
                                        "     var isFailed = $(\".payment-way\").text().length > 0;\n" +
                                        "     var orderNumber = $(\"strong.color-danger\").text();\n" +
                                        "     HtmlViewer.showComplete(orderNumber, !isFailed);\n" +
                                        " })()"
                            )
                        } else if (result == 3) {
                            // Same failure test as results 0 and 1, but the order number is read
                            // only from inside .shopcart-title.
                            wvEC.loadUrl(
                                "javascript:(function f() {\n" +
                                        "     var isFailed = $(\"div.direct-cyberbizpay-text.alert-warning.alert\").length > 0;\n" +
                                        "     var orderNumber = $(\".shopcart-title strong.color-danger\").text();\n" +
                                        "     HtmlViewer.showComplete(orderNumber, !isFailed);\n" +
                                        " })()"
                            )
                        }
                    }
                }

                // The overlay is hidden on every finish, including a page that onPageStarted had
                // just shown it for.
                wvTrans.visibility = View.GONE
                tvLoadingInfo.visibility = View.GONE

                // The bottom bar is hidden only for a coupon-only ticket; with no coupon the type
                // is null, so the bar stays visible.
                bottomView.visibility = if (coupon?.ticket?.type == Ticket.TicketType.TYPE_ONLY_COUPON)
                    View.GONE
                else
                    View.VISIBLE
            }
        }
        // url is null only before the first load, so returning to the fragment keeps the current
        // page instead of reloading it.
        if (wvEC.url == null) {
            wvEC.loadUrl(url)
        }
    }

    override fun initObserve() {
        ecWebViewModel.eventStatus.observe(viewLifecycleOwner, {
            // Content that has already been handled is dropped here; otherwise peekContent
            // supplies the Event to map.
            it.getContentIfNotHandled() ?: return@observe
            val req = when (it.peekContent()) {
                // IN_CART and START_PAYMENT send only the URL, the event name and the time, with
                // the three payment fields left empty.
                Event.IN_CART -> ECTrackReq(
                    url,
                    Event.IN_CART.value,
                    ecWebViewModel.currentDateTime(),
                    "",
                    "",
                    "",
                    cart?.isLogin?.not() ?: false
                )
                Event.START_PAYMENT -> ECTrackReq(
                    url,
                    Event.START_PAYMENT.value,
                    ecWebViewModel.currentDateTime(),
                    "",
                    "",
                    "",
                    cart?.isLogin?.not() ?: false
                )
                // Example: orderNum " #1024 " becomes "payment_succeed-1024" after trimming and
                // removing every #.
                Event.PAYMENT_COMPLETE -> ECTrackReq(
                    url,
                    "${Event.PAYMENT_COMPLETE.value}-${completeOrderNum.trim().replace("#", "")}",
                    ecWebViewModel.currentDateTime(),
                    totalPaymentNum,
                    inputCoupon,
                    checkoutMethod,
                    cart?.isLogin?.not() ?: false
                )
            }
            ecWebViewModel.ecTrace(req)
        })
    }

    /**
     * value is the event name sent in ECTrackReq; PAYMENT_COMPLETE gets the order number appended
     * in initObserve.
     */
    enum class Event(val value: String) {
        IN_CART("view_cart"),
        START_PAYMENT("start_checkout"),
        PAYMENT_COMPLETE("payment_succeed")
    }


    /**
     * Without a coupon, the name, price, copy button and hint are hidden and the back-to-app
     * button is shown; with a coupon, the reverse applies.
     */
    private fun changeLayoutType() {
        val visibles =
            listOf(tvName, tvPrice, btnCopyCode, tvHint)

        if (coupon == null) {
            visibles.forEach { it.visibility = View.GONE }
            btnBackToApp.visibility = View.VISIBLE
        } else {
            val visibility = coupon?.ticket?.type
            visibles.forEach { it.visibility = View.VISIBLE }
            btnBackToApp.visibility = View.GONE
            tvName.text = coupon?.ticket?.title
            // Only the four bundle and e-shop product ticket types show a price. Example:
            // discount_amount 50 gives "$50", a null amount gives "$null", and every other type
            // shows an empty string.
            tvPrice.text = when {
                visibility == Ticket.TicketType.TYPE_BUNDLE ||
                        visibility == Ticket.TicketType.TYPE_E_SHOP_PRODUCT ||
                        visibility == Ticket.TicketType.TYPE_BUNDLE_SHOPEE ||
                        visibility == Ticket.TicketType.TYPE_E_SHOP_PRODUCT_SHOPEE ->
                    "$${coupon?.ticket?.discount_amount}"
                else ->
                    ""
            }
        }
    }

    /**
     * A direction that has history is tinted grey300 and one without is tinted grey800;
     * onPageStarted calls this, so the tint reflects history as each new page starts loading.
     */
    fun indicatorColorFilterSetup() {
        previousPage.setColorFilter(
            if (wvEC.canGoBack()) {
                PorterDuffColorFilter(
                    resources.getColor(R.color.grey300, null),
                    PorterDuff.Mode.SRC_IN
                )
            } else {
                PorterDuffColorFilter(
                    resources.getColor(R.color.grey800, null),
                    PorterDuff.Mode.SRC_IN
                )
            }
        )

        nextPage.setColorFilter(
            if (wvEC.canGoForward()) {
                PorterDuffColorFilter(
                    resources.getColor(R.color.grey300, null),
                    PorterDuff.Mode.SRC_IN
                )
            } else {
                PorterDuffColorFilter(
                    resources.getColor(R.color.grey800, null),
                    PorterDuff.Mode.SRC_IN
                )
            }
        )
    }


    /**
     * Open and inner, so onStart can register an anonymous subclass whose methods read and write
     * the fragment's fields and view model.
     */
    open inner class TracingECInterface {
        @JavascriptInterface
        fun showHTML(html: String?, url: String?) {
            // Null arguments become empty strings before TraceUtil sees them.
            traceUtil.parseHTML(html ?: "")
            cart = traceUtil.checkCartEvent(url ?: "")
            // IN_CART is emitted on every cart page load, even when checkCartEvent returns null.
            ecWebViewModel.actionEvent(Event.IN_CART)

            Timber.e(">>>>>>>>>>HTML PARSE: $cart")
        }

        @JavascriptInterface
        fun show(msg: String) {
            Timber.e(">>>>>>>>show String $msg")
        }

        @JavascriptInterface
        fun showArray(array: Array<String>) {
            // Cleared first, so a repeated checkout click replaces the form snapshot instead of
            // adding to it.
            cartConfirm.clear()
            array.forEach {
                cartConfirm.add(mutableListOf<String>().apply {
                    if (it.contains(",")) {
                        // limit = 3 keeps any later commas inside the value: "a,b,c,d" gives [a,
                        // b, "c,d"], and "TOTAL_AMOUNT,,100" gives [TOTAL_AMOUNT, "", 100]. An
                        // entry with no comma stays as one element.
                        it.split(",", limit = 3).forEach { add(it) }
                    } else {
                        add(it)
                    }
                })
            }
            ecWebViewModel.actionEvent(Event.START_PAYMENT)
            Timber.e(">>>>>>>>show ARRAY: ${cartConfirm.toSet()}")
        }

        @JavascriptInterface
        fun showComplete(orderNum: String, isPayComplete: Boolean) {
            // Reset on every call; when the payment failed they stay empty and no event is sent.
            checkoutMethod = ""
            totalPaymentNum = ""
            inputCoupon = ""
            if (isPayComplete) {
                // Joins shipping type, shipping rate and payment service, as in "home-60-card". A
                // missing row prints "null" in its place. An entry with fewer parts than the index
                // throws, is caught, and leaves an empty string.
                checkoutMethod =
                    try {
                        "${cartConfirm.find { it[1] == "shippable[type]" }?.get(2)}-${
                            cartConfirm.find { it[1] == "order[shipping_rate]" }?.get(2)
                        }-${
                            cartConfirm.find { it[0] == "order_payment_service" }?.get(2)
                        }"
                    } catch (e: Exception) {
                        ""
                    }

                // Rows built by the script always have three parts, so a present row yields its
                // value and a missing row yields an empty string.
                totalPaymentNum =
                    cartConfirm.find { it[0] == "TOTAL_AMOUNT" }?.get(2) ?: ""
                inputCoupon =
                    cartConfirm.find { it[0] == "INPUT_COUPON" }?.get(2) ?: ""

                // Stored before the event is emitted, so initObserve reads this order number when
                // it builds the request.
                completeOrderNum = orderNum
                ecWebViewModel.actionEvent(Event.PAYMENT_COMPLETE)
            }
            Timber.e(">>>>>>>>show showComplete:${orderNum} ${isPayComplete}")
        }
    }
}
