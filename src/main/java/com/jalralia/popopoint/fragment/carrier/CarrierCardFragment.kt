/*
 * Shows the user's invoice carrier code as a Code 39 barcode image with the code text beneath it.
 * The code arrives through CarrierViewModel.getMe, and the barcode is drawn when the me observer
 * receives a success. A loading indicator is shown before that request and hidden by the observer.
 * The screen also has a brightness toggle, which saves the screen brightness before raising it and
 * restores it later. It also has a one-time reward dialog controlled by a stored preference and a
 * fragment argument, and links that open articles in ContentActivity or put SettingFragment into
 * the settings container.
 */
package com.jalralia.popopoint.fragment.carrier

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.activity.ContentActivity
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.fragment.setting.SettingFragment
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.viewModel.CarrierViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class CarrierCardFragment : BaseFragment() {

    companion object {
        /**
         * Bundle key for the reward flag, used by both newInstance and init.
         */
        private const val ARG_SHOW_BINDING_REWARD = "isShowBindingReward"

        /**
         * Sets the flag both on the field and in the arguments Bundle. The arguments survive when
         * Android recreates the fragment through its empty constructor, and init reads the value
         * back from there.
         */
        fun newInstance(isShowBindingReward: Boolean = false): CarrierCardFragment {
            return CarrierCardFragment().apply {
                this.isShowBindingReward = isShowBindingReward
                arguments = Bundle().apply { putBoolean(ARG_SHOW_BINDING_REWARD, isShowBindingReward) }
            }
        }
    }

    private lateinit var toolbar: Toolbar
    private lateinit var keepBrightnessLayout: LinearLayout
    private lateinit var tvCarrierSetting: TextView
    private lateinit var settingWidget: ConstraintLayout
    private lateinit var bindingCarrier: ConstraintLayout
    private lateinit var imgCarrierBarCode: ImageView
    private lateinit var tvCarrierCode: TextView
    /**
     * Toggle state for the brightness switch. It starts false and is flipped on every click, so
     * the first click raises brightness.
     */
    private var isBrightnessMax = false
    /**
     * Brightness read just before raising it, and written back when the toggle turns off. It stays
     * 0 until the first raise.
     */
    private var origin: Int = 0
    private var isShowBindingReward = false

    private val carrierViewModel: CarrierViewModel by viewModel()

    override fun getLayoutResource(): Int {
        return R.layout.fragment_carrier_card
    }

    private fun initView() {
        toolbar = rootView.findViewById(R.id.toolbar)
        keepBrightnessLayout = rootView.findViewById(R.id.keepBrightnessLayout)
        tvCarrierSetting = rootView.findViewById(R.id.tvCarrierSetting)
        settingWidget = rootView.findViewById(R.id.settingWidget)
        bindingCarrier = rootView.findViewById(R.id.bindingCarrier)
        imgCarrierBarCode = rootView.findViewById(R.id.imgCarrierBarCode)
        tvCarrierCode = rootView.findViewById(R.id.tvCarrierCode)

        // Logged each time the views are bound, so each time the barcode screen is built.
        traceEvent(TraceTool.Event.INVOICE_BARCODE_DISPLAYED, TraceTool.EventContent.None)
    }

    override fun init() {
        // The argument value replaces whatever the field held, so a recreated fragment keeps the
        // flag passed to newInstance.
        arguments?.let { isShowBindingReward = it.getBoolean(ARG_SHOW_BINDING_REWARD) }
        initView()

        toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        // Both the stored first-time flag and the argument must be true for the dialog to appear.
        if (SharedPreferenceUtils.firstBindingCarrierReward && isShowBindingReward) {
            showRewardDialog()
        }
        // Cleared whether or not the dialog was shown, so the reward dialog can appear at most
        // once, and only on the first visit to this screen.
        SharedPreferenceUtils.firstBindingCarrierReward = false

        keepBrightnessLayout.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                isBrightnessMax = !isBrightnessMax
                // The view is passed along so both helpers can move the switch knob and set its
                // activated state.
                if (isBrightnessMax) setBrightnessMax(v) else setBrightnessOrigin(v)
            }
        })

        tvCarrierSetting.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                navSettingFragment()
            }
        })

        // This and the bindingCarrier click log the same trace event but lead to different places:
        // one article here, a choice of articles there.
        settingWidget.setOnClickListener {
            traceEvent(TraceTool.Event.INVOICE_BARCODE_INFO_CLICKED, TraceTool.EventContent.None)
            navWebView("https://www.points.example/article/11")
        }

        bindingCarrier.setOnClickListener {
            traceEvent(TraceTool.Event.INVOICE_BARCODE_INFO_CLICKED, TraceTool.EventContent.None)
            showBrandSelectorDialog()
        }
    }

    override fun initRequest() {
        showLoading()
        carrierViewModel.getMe()
    }

    override fun initObserve() {
        carrierViewModel.me.observe(viewLifecycleOwner, Observer {
            // Runs before the content check, so the loading indicator is hidden even when
            // getContentIfNotHandled yields null and nothing else happens.
            hideLoading()
            it.getContentIfNotHandled()?.let { resource ->
                when (resource) {
                    is Resource.Success -> {
                        // Only the carrier code from the response is used; it becomes both the
                        // barcode image and the text under it.
                        initBarCodeInfo(resource.value.invoice_carrier.code)
                    }
                    is Resource.Failure -> errorHandler(resource)
                }
            }
        })
    }

    private fun setBrightnessMax(v: View) {
        // Read before the change, so origin holds the user's brightness and not the 255 set next.
        origin = Util.getScreenBrightness(requireContext())
        Util.setBrightness(requireActivity(), 255)
        (v as LinearLayout).gravity = Gravity.END
        v.isActivated = true
    }

    /**
     * Restores the value saved by the last setBrightnessMax call, or 0 if it was never called.
     */
    private fun setBrightnessOrigin(v: View) {
        (v as LinearLayout).gravity = Gravity.START
        v.isActivated = false
        Util.setBrightness(requireActivity(), origin)
    }

    private fun navSettingFragment() {
        val fragment: Fragment = SettingFragment.newInstance(true)
        // Added to the back stack, so pressing back returns to the barcode instead of leaving the
        // activity.
        parentFragmentManager.beginTransaction()
            .replace(R.id.settingContainer, fragment, fragment.javaClass.name)
            .addToBackStack(javaClass.name).commit()
    }

    private fun initBarCodeInfo(code: String) {
        val metrics = DisplayMetrics()
        // Android R and later read the display from the context, while older versions use the
        // window manager's default display. Real metrics include the system bars, so width is the
        // full physical width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requireContext().display?.getRealMetrics(metrics)
        } else {
            requireActivity().windowManager.defaultDisplay.getRealMetrics(metrics)
        }
        // Barcode spans 60% of the screen width, with a height of 30% of that width
        val width = (metrics.widthPixels * 0.6).toInt()
        // For example, a 1080 px wide screen gives a width of 648 and a height of 194, because 648
        // × 0.3 = 194.4 and the cast truncates it.
        val height = (width * 0.3).toInt()
        // The bitmap and matrix are requested at the same width and height, so the loops below
        // cover every cell.
        val bitMatrix = MultiFormatWriter().encode(code, BarcodeFormat.CODE_39, width, height)
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        for (x in 0 until width) {
            for (y in 0 until height) {
                // Each true matrix cell becomes a black pixel and every other cell a white one.
                bmp.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }
        Glide.with(requireContext()).load(bmp).into(imgCarrierBarCode)

        tvCarrierCode.text = code
    }

    private fun showRewardDialog() {
        val view = View.inflate(requireContext(), R.layout.dialog_carrier_binding_first_reward, null)
        // Cannot be cancelled by back or by tapping outside, so only the two buttons close the
        // dialog.
        val dialog = AlertDialog.Builder(requireContext())
            .setView(view).setCancelable(false).show()
        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val tvContent = view.findViewById<TextView>(R.id.tvContent)
        val btnClose = view.findViewById<TextView>(R.id.btnClose)
        val btnGoPointPage = view.findViewById<AppCompatButton>(R.id.btnGoPointPage)

        val highlightedText = SpannableString(tvContent.text).apply {
            // Colours characters 4 up to but not including 12 of the layout's text. That text must
            // be at least 12 characters long or setSpan throws.
            setSpan(ForegroundColorSpan(view.resources.getColor(R.color.colorPrimaryDark, null)), 4, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        tvContent.text = highlightedText
        btnClose.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                dialog.dismiss()
            }
        })

        btnGoPointPage.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                // Reports RESULT_OK to whatever started this activity before closing it, instead
                // of just dismissing the dialog.
                requireActivity().setResult(RESULT_OK, Intent())
                requireActivity().finish()
            }
        })
    }

    private fun navWebView(url: String) {
        val intent = Intent(requireContext(), ContentActivity::class.java)
            .apply {
                // ContentActivity receives the page type and the URL as string extras under these
                // keys.
                putExtra("type", "PAGE_WEB")
                putExtra("url", url)
            }
        startActivity(intent)
    }

    private fun showBrandSelectorDialog() {
        // Starts at 0 while the list shows nothing checked (-1). Pressing confirm without picking
        // anything therefore opens the first article.
        var choice = 0
        val items = arrayOf(
            "載具歸戶懶人包，手機電腦版快速搞定",
            "線上通路(momo/PChome/蝦皮...等)",
            "實體通路(全聯/家樂福/三大超商...等)",
            "卡片類別(信用卡/悠遊卡/一卡通/HAPPYGO卡...等)",
            "合作品牌購物網(大成/永豐餘/耐斯...等)"
        )
        // Matched to items by index: the label at position n opens the URL at position n.
        val urlList = arrayOf(
            "https://www.points.example/article/1",
            "https://www.points.example/article/3",
            "https://www.points.example/article/5",
            "https://www.points.example/article/10",
            "https://www.points.example/article/4"
        )
        // Not cancellable and has only a confirm button, so closing it always opens one of the
        // articles.
        AlertDialog.Builder(rootView.context)
            .setSingleChoiceItems(items, -1) { _, which ->
                choice = which
            }
            .setPositiveButton("確認") { _, _ ->
                navWebView(urlList[choice])
            }
            .setCancelable(false).show()
    }
}
