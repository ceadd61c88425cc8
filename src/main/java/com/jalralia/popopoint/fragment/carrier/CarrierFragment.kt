/*
 * Lets the user either open a carrier application web page inside the screen or move on to
 * CarrierLoginFragment. init calls initView first, then wires the toolbar and both buttons. The
 * apply button reveals an embedded WebView and loads the page. The other button swaps
 * CarrierLoginFragment into settingContainer. A back press first hides the WebView if it is
 * showing, and only otherwise passes on to the activity.
 */
package com.jalralia.popopoint.fragment.carrier

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import com.jalralia.popopoint.R
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.utils.OnClickListenerWrapper

class CarrierFragment : BaseFragment() {
    private lateinit var toolbar: Toolbar

    private lateinit var carrierApplyWebView: WebView

    private lateinit var apply: Button

    private lateinit var alreadyHaveCarrier: Button


    private fun initView() {
        toolbar = rootView.findViewById(R.id.toolbar)
        apply = rootView.findViewById(R.id.apply)
        alreadyHaveCarrier = rootView.findViewById(R.id.alreadyHaveCarrier)
        carrierApplyWebView = rootView.findViewById(R.id.carrierApplyWebView)
    }

    companion object {
        fun newInstance() = CarrierFragment()
    }

    override fun init() {
        // Must run before the listeners are set, because they read lateinit fields that throw
        // until assigned here.
        initView()

        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        apply.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            @SuppressLint("SetJavaScriptEnabled")
            override fun onClick(v: View) {
                super.onClick(v)

                carrierApplyWebView.apply {
                    visibility = View.VISIBLE

                    settings.javaScriptEnabled = true

                    // A plain WebViewClient keeps link navigation inside this WebView instead of
                    // handing it to another app.
                    webViewClient = WebViewClient()

                    loadUrl("https://www.einvoice.nat.gov.tw/APCONSUMER/BTC501W/")
                }
            }
        })

        alreadyHaveCarrier.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                // Adding the transaction to the back stack means a later back press pops
                // CarrierLoginFragment and restores this fragment.
                parentFragmentManager.beginTransaction()
                    .replace(
                        R.id.settingContainer,
                        CarrierLoginFragment::class.java.name.let {
                            // An existing fragment registered under the class-name tag is reused,
                            // and a new one is created only when none is found; replace registers
                            // that same tag.
                            parentFragmentManager.findFragmentByTag(it) ?: CarrierLoginFragment.newInstance()
                        },
                        CarrierLoginFragment::class.java.name
                    )
                    .addToBackStack(CarrierFragment::class.java.name)
                    .commit()
            }
        })
    }

    override fun initRequest() {

    }

    override fun initObserve() {

    }

    override fun onBackPressed(activityBackPressed: () -> Unit) {
        // Hide the apply page first if it is showing
        if (carrierApplyWebView.visibility == View.VISIBLE) {
            carrierApplyWebView.visibility = View.GONE
        } else {
            activityBackPressed()
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_carrier
}
