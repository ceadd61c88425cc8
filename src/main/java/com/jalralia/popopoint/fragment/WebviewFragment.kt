package com.jalralia.popopoint.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jalralia.popopoint.R
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.Util
import timber.log.Timber

class WebviewFragment : BaseFragment() {
    private lateinit var toolbar: Toolbar
    private lateinit var eShopName: TextView
    lateinit var ecWebView: WebView
    private lateinit var backward: ImageView
    private lateinit var forward: ImageView
    private lateinit var couponCodeLayout: LinearLayout
    private lateinit var tvCouponCode: TextView

    private var url = ""
    private var title = ""
    /**
     * An empty value hides the coupon row in init; a non-empty value is shown and copied when the
     * row is tapped.
     */
    var couponCode = ""

    private fun initView() {
        toolbar = rootView.findViewById(R.id.toolbar)
        eShopName = rootView.findViewById(R.id.eShopName)
        ecWebView = rootView.findViewById(R.id.ecWebView)
        backward = rootView.findViewById(R.id.backward)
        forward = rootView.findViewById(R.id.forward)
        couponCodeLayout = rootView.findViewById(R.id.couponCodeLayout)
        tvCouponCode = rootView.findViewById(R.id.couponCode)
    }

    override fun getLayoutResource() = R.layout.fragment_webview

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun init() {
        // Each key overrides its field only when present, so a missing key keeps the value from
        // newInstance or saved state.
        arguments?.run {
            getString(ARG_URL)?.let { url = it }
            getString(ARG_TITLE)?.let { title = it }
            getString(ARG_COUPON_CODE)?.let { couponCode = it }
        }
        initView()
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        eShopName.text = title
        //設定網頁在APP內顯示
        val webSettings = ecWebView.settings
        // JavaScript must be enabled for both the script injected by jsInject and the Android
        // bridge added below.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        ecWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Returning false for a request without a URL lets the WebView handle it in the
                // default way.
                val uri = request?.url ?: return false

                if (uri.toString().startsWith("intent://")) {

                    val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                    if (intent != null && (intent.scheme == "https" || intent.scheme == "http") &&
                        intent.getStringExtra("browser_fallback_url") != null
                    ) {
                        val finalUrl =
                            generateUri(intent)
                        Timber.d("url ---> $finalUrl")
                        view?.loadUrl(finalUrl.toString())

                        return true
                    }
                }

                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showLoading()
            }

            // Runs after every page. It updates the arrow tints for the new history and injects
            // the script again, because the newly loaded document lacks the previous page's
            // onclick.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideLoading()
                indicatorColorFilterSetup()
                jsInject(view)
                // A URL ending in png, such as an image opened directly, gets initial scale 50,
                // meaning it is shown at 50 percent.
                if (url.toString().substring(url.toString().length - 3) == "png") {
                    view?.setInitialScale(50)
                }
            }

        }
        ecWebView.webChromeClient = WebChromeClient()
        // Page script reaches this object as Android. Methods marked @JavascriptInterface are
        // called on a WebView background thread, not the main thread.
        ecWebView.addJavascriptInterface(object {
            @JavascriptInterface
            fun executeTask() {
                val intent = Intent()
                requireActivity().setResult(3, intent)
                requireActivity().finish()
            }
        }, "Android")
        //網頁連結
        ecWebView.loadUrl(url)

        backward.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                //瀏覽器回到上一頁
                if (ecWebView.canGoBack()) ecWebView.goBack()
            }
        })
        forward.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)

                //瀏覽器向前頁
                if (ecWebView.canGoForward()) ecWebView.goForward()
            }

        })
        couponCodeLayout.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                Util.copyCouponCode(requireContext(), couponCode)
            }
        })

        // INVISIBLE rather than GONE, so the row still takes its space in the layout.
        if (couponCode.isEmpty()) {
            couponCodeLayout.visibility = View.INVISIBLE
        } else {
            couponCodeLayout.visibility = View.VISIBLE
            tvCouponCode.text = couponCode
        }


    }

    override fun initObserve() {}

    override fun initRequest() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            // The current field value is the default, so a key missing from the saved state leaves
            // the field as it was.
            url = it.getString("webview_url", url)
            title = it.getString("webview_title", title)
            couponCode = it.getString("webview_coupon_code", couponCode)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("webview_url", url)
        outState.putString("webview_title", title)
        outState.putString("webview_coupon_code", couponCode)
    }


    /**
     * hideLoading clears any indicator left by an onPageStarted without a matching onPageFinished.
     * After destroy the WebView must not be used again.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideLoading()
        ecWebView.destroy()
    }

    /**
     * Tints an arrow grey with SRC_IN when its direction has no history and clears the tint when
     * it has. Called from onPageFinished so the arrows follow each navigation.
     */
    private fun indicatorColorFilterSetup() {
        //瀏覽器回到上一頁
        if (ecWebView.canGoBack()) {
            backward.clearColorFilter()
        } else {
            backward.setColorFilter(PorterDuffColorFilter(Color.parseColor("#C2C2C2"), PorterDuff.Mode.SRC_IN))
        }
        //瀏覽器向前頁
        if (ecWebView.canGoForward()) {
            forward.clearColorFilter()
        } else {
            forward.setColorFilter(PorterDuffColorFilter(Color.parseColor("#C2C2C2"), PorterDuff.Mode.SRC_IN))
        }
    }

    /**
     * Sets the onclick of the element with id invoice_scanner so that tapping it calls the
     * bridge's executeTask.
     */
    private fun jsInject(view: WebView?) {
        view?.loadUrl(
            """javascript:(function f() {
    var invoiceScanner = document.getElementById('invoice_scanner');
    invoiceScanner.setAttribute('onclick', 'Android.executeTask()');
})()"""
        )
    }

    /**
     * Returns the fallback unchanged unless the host of url equals the fallback's host, ignoring
     * case. In that case a uuid query parameter holding the stored user ID is appended. For
     * example, hosts that differ only in letter case give the fallback plus uuid=<user ID>.
     * Different hosts, or a url with no host, give the fallback as parsed.
     */
    private fun generateUri(intent: Intent): Uri {
        val stringUri = intent.getStringExtra("browser_fallback_url")
        val fallbackUri = Uri.parse(stringUri)
        val baseHost = Uri.parse(url).host
        if (baseHost == null || !baseHost.equals(fallbackUri.host, ignoreCase = true)) {
            return fallbackUri
        }
        return fallbackUri.buildUpon()
            .appendQueryParameter("uuid", SharedPreferenceUtils.userID)
            .build()
    }

    companion object {
        /**
         * Sets the fields directly and copies them into the arguments, which init reads back after
         * recreation. couponCode defaults to empty, which hides the coupon row.
         */
        fun newInstance(url: String, title: String, couponCode: String = ""): WebviewFragment =
            WebviewFragment().apply {
                this.url = url
                this.title = title
                this.couponCode = couponCode
                arguments = Bundle().apply {
                    putString(ARG_URL, url)
                    putString(ARG_TITLE, title)
                    putString(ARG_COUPON_CODE, couponCode)
                }
            }

        private const val ARG_URL = "url"
        private const val ARG_TITLE = "title"
        private const val ARG_COUPON_CODE = "couponCode"
    }

}
