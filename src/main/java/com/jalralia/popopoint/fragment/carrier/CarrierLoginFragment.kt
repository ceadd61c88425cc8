/*
 * Binds a phone carrier from the phone and password the user types, and shows the result. The
 * login tap sends both values to CarrierViewModel and shows a loading indicator. The observer in
 * initObserve hides the indicator, then either moves on to CarrierCardFragment or shows an alert
 * whose text depends on the error message. The other controls open ContentActivity on a web page
 * or show a help dialog. initView must assign the lateinit views before any handler or
 * updateTitleText reads them.
 */
package com.jalralia.popopoint.fragment.carrier

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.activity.ContentActivity
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.viewModel.CarrierViewModel
import org.koin.android.ext.android.inject
import timber.log.Timber

class CarrierLoginFragment : BaseFragment() {

    private lateinit var toolbar: Toolbar
    private lateinit var carrierLogin: AppCompatButton
    private lateinit var carrierPhone: EditText
    private lateinit var carrierPassword: EditText
    private lateinit var forgetCarrierPWD: TextView
    private lateinit var carrierRegister: AppCompatButton
    private lateinit var imgCarrierHelp: ImageView

    /**
     * Injected by Koin. The same instance carries the request from the login tap and the result
     * stream read in initObserve.
     */
    private val carrierViewModel: CarrierViewModel by inject()

    override fun getLayoutResource() = R.layout.fragment_carrier_login
    /**
     * Left empty, so opening the screen sends no request. The only request starts from the login
     * button.
     */
    override fun initRequest() {}
    private fun initView() {
        toolbar = rootView.findViewById(R.id.toolbar)
        carrierLogin = rootView.findViewById(R.id.carrierLogin)
        carrierPhone = rootView.findViewById(R.id.carrierPhone)
        carrierPassword = rootView.findViewById(R.id.carrierPassword)
        forgetCarrierPWD = rootView.findViewById(R.id.forgetCarrierPWD)
        carrierRegister = rootView.findViewById(R.id.carrierRegister)
        imgCarrierHelp = rootView.findViewById(R.id.imgCarrierHelp)
    }
    /**
     * initView runs first because every lateinit view used below would throw
     * UninitializedPropertyAccessException if read before it is assigned.
     */
    override fun init() {
        initView()
        updateTitleText(getString(R.string.carrier_login_title))
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        carrierLogin.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                // The text is sent as typed, with no trimming or empty check here. Empty fields go
                // out as empty strings, and any rejection returns through updateCarrierResult.
                carrierViewModel.updateCarrier(
                    carrierPhone.text.toString(),
                    carrierPassword.text.toString()
                )
                // The loading indicator stays visible until the observer receives an unhandled
                // event.
                showLoading()
            }
        })

        forgetCarrierPWD.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                navWebView(
                    "https://www.einvoice.nat.gov.tw/APCONSUMER/BTC511W/",
                    getString(R.string.carrier_login_forget_password)
                )
            }
        })

        carrierRegister.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                traceEvent(TraceTool.Event.POINT_CARRIER, TraceTool.EventContent.None)
                // Passes an empty title, unlike the forgot-password page, which passes a string
                // resource.
                navWebView("https://www.einvoice.nat.gov.tw/APCONSUMER/BTC501W/", "")
            }
        })

        imgCarrierHelp.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                val dialogView =
                    View.inflate(this@CarrierLoginFragment.requireContext(), R.layout.dialog_carrier_help, null)
                val dialog = AlertDialog.Builder(this@CarrierLoginFragment.requireContext())
                    .setView(dialogView)
                    .show()
                // With outside touches ignored, the confirm button below is the only in-dialog way
                // to close it.
                dialog.setCanceledOnTouchOutside(false)
                val btnCarrierConfirm = dialogView.findViewById<AppCompatButton>(R.id.btnCarrierConfirm)
                btnCarrierConfirm.setOnClickListener(object : OnClickListenerWrapper(this@CarrierLoginFragment.requireContext()) {
                    override fun onClick(v: View) {
                        super.onClick(v)
                        dialog.dismiss()
                    }
                })
            }
        })
    }

    override fun initObserve() {
        carrierViewModel.updateCarrierResult.observe(viewLifecycleOwner) {
            // Only a non-null value from getContentIfNotHandled is processed. On null the whole
            // block is skipped, including hideLoading.
            it.getContentIfNotHandled()?.let { result ->
                hideLoading()
                // Any Resource other than Success or Failure still hides the loading indicator but
                // does nothing else.
                when (result) {
                    is Resource.Success -> {
                        traceEvent(
                            TraceTool.Event.CLOUD_CARRIER_REGISTERED,
                            TraceTool.EventContent.CloudCarrierRegistered(true)
                        )
                        Timber.d("*****Carrier Success")
                        // Replaces this screen with the card screen. The analytics and POINT_BIND
                        // trace calls after it still run within this same callback.
                        navCarrierCardFragment()
                        logEvent(
                            "carrier_link",
                            Bundle()
                        )
                        traceEvent(
                            TraceTool.Event.POINT_BIND,
                            TraceTool.EventContent.None
                        )
                    }
                    is Resource.Failure -> {
                        traceEvent(
                            TraceTool.Event.CLOUD_CARRIER_REGISTERED,
                            TraceTool.EventContent.CloudCarrierRegistered(false)
                        )
                        // Matches the server error code against the companion constants. For
                        // example, an errorMessage equal to duplicated_invoice_carrier selects the
                        // already-bound message, while an unknown or null code falls through to
                        // the generic phone-and-code prompt.
                        val description = when (result.errorMessage) {
                            DUPLICATED_INVOICE_CARRIER -> "您的載具已經綁定在其他的帳號中，如有疑問請洽客服人員，謝謝。"
                            MOFTW_SERVICE_UNREACHABLE -> "目前財政部的服務維修中，請稍後再嘗試。"
                            INVALID_INVOICE_CARRIER -> "無法完成綁定，請確認輸入的資料是否正確。"
                            else -> "請確認手機號碼及驗證碼是否輸入正確"
                        }
                        val dialogView =
                            View.inflate(requireContext(), R.layout.dialog_alert, null)
                        // The header and body are set on the inflated view before showDialog
                        // receives it together with its confirm button.
                        dialogView.findViewById<TextView>(R.id.tvHeader).text = "登入失敗"
                        dialogView.findViewById<TextView>(R.id.tvBody).text = description
                        val btnConfirm = dialogView.findViewById<AppCompatButton>(R.id.btnConfirm)
                        showDialog(dialogView, btnConfirm)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Looks up the title view inside the toolbar, so it needs toolbar to be assigned first by
     * initView.
     */
    private fun updateTitleText(titleText: String) {
        toolbar.findViewById<TextView>(R.id.carrierTitle).text = titleText
    }

    /**
     * Opens ContentActivity with type PAGE_WEB and the given url and title as string extras. Both
     * web links on this screen go through this method.
     */
    fun navWebView(url: String, title: String) {
        Intent(requireContext(), ContentActivity::class.java).also {
            it.putExtra("type", "PAGE_WEB")
            it.putExtra("url", url)
            it.putExtra("title", title)
            startActivity(it)
        }
    }

    private fun navCarrierCardFragment() {
        // The card fragment is created with newInstance(true) and placed in settingContainer of
        // the parent manager, tagged with its own class name. The back stack entry is named after
        // this fragment, so pressing back returns to the login form.
        with(CarrierCardFragment.newInstance(true)) {
            this@CarrierLoginFragment.parentFragmentManager.beginTransaction()
                .replace(
                    R.id.settingContainer,
                    this,
                    javaClass.name
                )
                .addToBackStack(this@CarrierLoginFragment.javaClass.name)
                .commit()
        }
    }

    /**
     * The three string constants are the error codes that initObserve compares with
     * Failure.errorMessage to pick the alert text.
     */
    companion object {
        const val MOFTW_SERVICE_UNREACHABLE = "moftw_service_unreachable"
        const val DUPLICATED_INVOICE_CARRIER = "duplicated_invoice_carrier"
        const val INVALID_INVOICE_CARRIER = "invalid_invoice_carrier"

        fun newInstance(): CarrierLoginFragment {
            return CarrierLoginFragment()
        }
    }
}
