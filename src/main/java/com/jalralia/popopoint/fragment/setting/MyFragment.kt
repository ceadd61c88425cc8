/*
 * Shows the user's account screen: a Code 39 barcode of their invoice carrier code, a switch that
 * raises screen brightness, and entries that open other pages. init wires the click handlers, and
 * initRequest and onResume both ask MeViewModel for the user. The observer in initObserve then
 * either draws the barcode or lays an inflated notice over myQRCodeLayout. carrierErrorView holds
 * the single notice on screen, and SharedPreferenceUtils receives the carrier code and whether it
 * could be used.
 */
package com.jalralia.popopoint.fragment.setting

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.jalralia.popopoint.R
import com.jalralia.popopoint.activity.BaseActivity
import com.jalralia.popopoint.activity.ContentActivity
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.fragment.WebviewFragment
import com.jalralia.popopoint.fragment.auth.PrivacyFragment
import com.jalralia.popopoint.fragment.carrier.CarrierFragment
import com.jalralia.popopoint.model.Me
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.viewModel.MeViewModel
import org.koin.android.ext.android.inject

class MyFragment : BaseFragment() {
    /**
     * Brightness read just before maximizing, so the switch can put it back. It starts at 0, but
     * the toggle begins in the off state, so the first click always maximizes and fills this
     * before any restore reads it.
     */
    private var origin = 0
    private lateinit var version: TextView
    private lateinit var brightnessSwitchLayout: LinearLayout
    private lateinit var myInvoice: LinearLayout
    private lateinit var setting: LinearLayout
    private lateinit var privacy: LinearLayout
    private lateinit var contactUs: LinearLayout
    private lateinit var helpCenter: LinearLayout
    private lateinit var carrierNumber: TextView
    private lateinit var barCode: ImageView
    /**
     * Flipped on every switch click; true means the screen is currently forced to full brightness.
     */
    private var isBrightnessMax = false

    private val meViewModel: MeViewModel by inject()
    private lateinit var myQRCodeLayout: ConstraintLayout
    /**
     * The notice overlay currently added to myQRCodeLayout, or null when the barcode is shown; it
     * lets each refresh remove the old notice instead of stacking another.
     */
    private var carrierErrorView: View? = null


    override fun getLayoutResource(): Int {
        return R.layout.fragment_my
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the user whenever the screen returns to the foreground. Unlike initRequest, it
        // shows no loading indicator, yet the observer still calls hideLoading.
        meViewModel.getMe()
    }

    private fun initView() {
        version = rootView.findViewById(R.id.version)
        brightnessSwitchLayout = rootView.findViewById(R.id.brightnessSwitchLayout)
        myInvoice = rootView.findViewById(R.id.myInvoice)
        setting = rootView.findViewById(R.id.setting)
        contactUs = rootView.findViewById(R.id.contactUs)
        privacy = rootView.findViewById(R.id.privacy)
        helpCenter = rootView.findViewById(R.id.helpCenter)
        carrierNumber = rootView.findViewById(R.id.carrierNumber)
        barCode = rootView.findViewById(R.id.barCode)
        myQRCodeLayout = rootView.findViewById(R.id.myQRCodeLayout)
    }

    override fun init() {
        initView()
        version.text = "2.5.0(58)"
        brightnessSwitchLayout.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                // The flag is flipped first, so it tells which action to run: false to true
                // maximizes, true to false restores.
                isBrightnessMax = !isBrightnessMax
                if (isBrightnessMax) {
                    setBrightnessMax(v)
                } else {
                    setBrightnessOrigin(v)
                }
            }

        })

        myInvoice.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                startSettingActivity("PAGE_INVOICE")
            }
        })

        setting.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
            }
        })

        contactUs.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                Util.mailTo(requireContext(), getString(R.string.mail_contact_us))
            }
        })

        privacy.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                // Privacy is always a new instance. The back stack entry is named after MyFragment
                // through the qualified this.
                val fragment = PrivacyFragment.newInstance()
                parentFragmentManager.beginTransaction()
                    .replace(R.id.settingContainer, fragment, fragment.javaClass.name)
                    .addToBackStack(this@MyFragment.javaClass.name)
                    .commit()
            }

        })

        helpCenter.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                val webviewFragmentTag = WebviewFragment::class.java.name
                // Reuses a WebviewFragment already registered under its class-name tag, or builds
                // one with the help URL and title.
                val fragment =
                    parentFragmentManager.findFragmentByTag(webviewFragmentTag)
                        ?: WebviewFragment.newInstance(
                            "https://www.rewards.example/#qa",
                            getString(R.string.help_center)
                        )

                parentFragmentManager.beginTransaction()
                    .replace(R.id.settingContainer, fragment, webviewFragmentTag)
                    .addToBackStack(javaClass.name)
                    .commit()
            }

        })


    }

    override fun initObserve() {
        // The Event wrapper hands each result out once. A value already consumed, as when the
        // observer re-attaches after a view is recreated, returns early without touching loading
        // or layout.
        meViewModel.me.observe(viewLifecycleOwner){event ->
            val result = event.getContentIfNotHandled() ?: return@observe

            (requireActivity() as BaseActivity).hideLoading()
            when(result){
                is com.jalralia.popopoint.Resource.Success -> {
                    val me = result.value
                    // Cases are checked in order: an empty code means no carrier is bound, a code
                    // marked not valid means a status problem, and only a non-empty valid code is
                    // drawn and stored.
                    if (me.invoice_carrier.code.isEmpty()){
                        // 顯示未綁定畫面
                        showCarrierErrorView(R.layout.layout_carrier_not_binding)
                        SharedPreferenceUtils.carrierStatus = false
                    }else if(!me.invoice_carrier.is_valid){
                        // 顯示錯誤訊息
                        showCarrierErrorView(R.layout.layout_carrier_status_error)
                        SharedPreferenceUtils.carrierStatus = false
                    }else {
                        try {
                            // The old notice is removed before drawing, so a carrier that was
                            // invalid and is now valid no longer hides the barcode.
                            carrierErrorView?.let { myQRCodeLayout.removeView(it) }
                            carrierErrorView = null
                            updateCarrierInfo(me)
                            // Code and status are saved only after updateCarrierInfo returns. If
                            // encoding throws, neither is written, and carrierStatus keeps its
                            // earlier value.
                            SharedPreferenceUtils.carrier = me.invoice_carrier.code
                            SharedPreferenceUtils.carrierStatus = true
                        }catch (e: Exception){
                            e.printStackTrace()
                            // Any failure while drawing, such as a code that the Code 39 writer
                            // rejects, falls back to the status error notice.
                            showCarrierErrorView(R.layout.layout_carrier_status_error)
                        }
                    }
                }

                is com.jalralia.popopoint.Resource.Failure -> {
                    errorHandler(result)
                }
                else -> {}
            }
        }
    }

    override fun initRequest() {
        (requireActivity() as BaseActivity).showLoading()
        meViewModel.getMe()
    }

    fun setBrightnessOrigin(v: View) {
        (v as LinearLayout).apply {
            gravity = Gravity.START
            isActivated = false
        }
        // Restores the value saved by setBrightnessMax, then moves the switch child back to the
        // start and clears its activated state.
        Util.setBrightness(requireActivity(), origin)
    }

    fun setBrightnessMax(v: View) {
        // The current brightness must be read before the next line overwrites it, or the restore
        // would return to 255.
        origin = Util.getScreenBrightness(requireContext())

        Util.setBrightness(requireActivity(), 255)

        (v as LinearLayout).apply {
            gravity = Gravity.END
            isActivated = true
        }
    }

    private fun updateCarrierInfo(me: Me) {
        carrierNumber.text = me.invoice_carrier.code
        // The same width and height go to the encoder and the bitmap, so every get(w, h) in the
        // loops stays inside the matrix.
        val width = Util.dip(requireContext(), 265)
        val height = Util.dip(requireContext(), 84)
        val bitMatrix: BitMatrix = MultiFormatWriter().encode(
            me.invoice_carrier.code,
            BarcodeFormat.CODE_39,
            width,
            height
        )

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Copies the matrix one pixel at a time, making set modules black and the rest white; this
        // takes width times height setPixel calls.
        for (w in 0 until width) {
            for (h in 0 until height) {
                val pixel = bitMatrix.get(w, h)
                bitmap.setPixel(w, h, if (pixel) Color.BLACK else Color.WHITE)
            }
        }

        // Glide loads the in-memory bitmap into the barcode ImageView.
        Glide.with(requireContext())
            .load(bitmap)
            .into(barCode)
    }

    private fun showCarrierErrorView(resource: Int) {
        // Inflating with the parent and attachToRoot false gives the view ConstraintLayout layout
        // params without adding it yet. The generated id lets the ConstraintSet refer to it.
        val errorView = LayoutInflater.from(requireContext())
            .inflate(resource, myQRCodeLayout, false).apply {
            id = View.generateViewId()
        }
        // Only one notice is kept, so the previous one is removed before the new one is added.
        carrierErrorView?.let { myQRCodeLayout.removeView(it) }
        myQRCodeLayout.addView(errorView)
        carrierErrorView = errorView

        val constraint = ConstraintSet()
        // Cloning happens after addView, so the set already includes the new view; connecting all
        // four sides to the parent centres it over the layout.
        constraint.clone(myQRCodeLayout)
        constraint.apply {
            connect(errorView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(errorView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(errorView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(errorView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        }
        constraint.applyTo(myQRCodeLayout)

        val bindingCarrier = errorView.findViewById<Button>(R.id.bindingCarrier)
        // The safe call means only layouts that contain a bindingCarrier button get a handler; for
        // others, the lookup returns null and nothing is set.
        bindingCarrier?.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                val fragmentTransaction = parentFragmentManager.beginTransaction()
                val carrierFragmentTag = CarrierFragment::class.java.name
                // Reuses a CarrierFragment already registered under its tag, otherwise creates
                // one, and puts it in settingContainer with a back stack entry.
                val fragment =
                    parentFragmentManager.findFragmentByTag(carrierFragmentTag) ?: CarrierFragment.newInstance()
                fragmentTransaction.replace(R.id.settingContainer, fragment, carrierFragmentTag)
                    .addToBackStack(javaClass.name).commit()
            }
        })
    }

    fun startSettingActivity(type: String) {
        val intent = Intent(requireContext(), ContentActivity::class.java)
        // ContentActivity receives the page key under the extra name "type", such as
        // "PAGE_INVOICE" from the invoice entry.
        intent.putExtra("type", type)
        startActivity(intent)
    }

    companion object {
        fun newInstance(): MyFragment {
            return MyFragment()
        }
    }
}
