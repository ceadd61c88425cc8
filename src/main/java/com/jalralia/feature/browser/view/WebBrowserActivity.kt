/*
 * Shows one web page inside the app. readIntentExtras takes a required URL and an optional custom
 * title from the intent. setupWebView uses both, so it depends on readIntentExtras having run
 * first, because url is lateinit. setupWebView chooses the title bar, configures and loads the
 * WebView, and mirrors page URLs into statusText and page titles into urlText. setupViews makes
 * the back button finish the activity and hands a finish() callback, with onBackPressedDispatcher,
 * to u862.ԫ.
 */
package com.jalralia.feature.browser.view

import util.ActivityUtils
import util.setOnClick
import util.setVisible

import android.graphics.Color
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.google.android.gms.internal.measurement.u862
import com.jalralia.popopoint.databinding.ActivityWebBrowserBinding

import base.BaseActivity

class WebBrowserActivity : BaseActivity<ActivityWebBrowserBinding>() {

    companion object {
        private const val KEY_URL = "INTENT_URL"
        private const val KEY_CUSTOMIZED_TITLE = "INTENT_CUSTOMIZED_TITLE"

        const val DEFAULT_MODE = 0
    }

    /**
     * Assigned only in readIntentExtras; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var url: String
    /**
     * Null selects the default title bar in setupWebView; any non-null value, even empty, shows
     * the custom title.
     */
    private var customizedTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityUtils.prepare(this)
        super.onCreate(savedInstanceState)
    }

    override fun setupViews() {
        binding.ivBtnBack.setOnClick {
            finish()
        }
        u862.ԫ(onBackPressedDispatcher) {
            finish()
        }
    }

    override fun readIntentExtras() {
        customizedTitle = intent.getStringExtra(KEY_CUSTOMIZED_TITLE)
        // The !! makes the URL extra mandatory: if it is missing, this throws NullPointerException
        // instead of loading nothing.
        url = intent.getStringExtra(KEY_URL)!!
    }

    override fun setupWebView() {
        // Populate title bar
        if (customizedTitle == null) {
            binding.llDefaultTitle.setVisible(true)
            binding.tvCustomizedTitle.setVisible(false)
        } else {
            binding.llDefaultTitle.setVisible(false)
            binding.tvCustomizedTitle.setVisible(true)
            binding.tvCustomizedTitle.text = customizedTitle
        }

        // Populate webview
        binding.webView.setBackgroundColor(Color.WHITE)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.allowFileAccess = false
        binding.webView.webViewClient = object : WebViewClient() {
            // The url parameter shadows the activity's url field; statusText is filled from
            // view?.url, not from either of them.
            override fun onPageFinished(view: WebView?, url: String?) {
                // Update the status text with the current URL
                binding.statusText.text = view?.url
                super.onPageFinished(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Update the status text with the current URL
                binding.statusText.text = view?.url
                return super.shouldOverrideUrlLoading(view, request)
            }
        }

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                // Update the URL text with the current Title
                binding.urlText.text = title
                super.onReceivedTitle(view, title)
            }
        }

        // Loading starts only after both clients are attached, so the first page's callbacks
        // already update the text views.
        binding.webView.loadUrl(url)
    }
}
