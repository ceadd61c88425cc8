/*
 * Shows the settings screen: a vibration toggle stored in SharedPreferenceUtils, the carrier
 * binding status, and a button that opens CarrierLoginFragment. newInstance records
 * isCarrierSetting both in a field and in the arguments Bundle, and init reads it back before
 * binding the views and applying state. initVibrationSwitch turns the stored vibration flag into
 * the switch's position, and it runs both at start and after each tap. When isCarrierSetting is
 * true, initSettingView gives the screen the carrier title and hides the scan and carrier-title
 * sections.
 */
package com.jalralia.popopoint.fragment.setting

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.jalralia.popopoint.R
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.fragment.carrier.CarrierLoginFragment
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.SharedPreferenceUtils

class SettingFragment : BaseFragment() {
    private lateinit var toolbar: Toolbar
    private lateinit var vibrationSwitchLayout: LinearLayout
    private lateinit var carrierStatus: TextView
    private lateinit var updateCarrier: TextView
    private lateinit var tvSettingTitle: TextView
    private lateinit var tvScanTitle: TextView
    private lateinit var scanLayout: LinearLayout
    private lateinit var tvCarrierTitle: TextView
    /**
     * Stays false unless newInstance passes true; init overwrites it from the arguments.
     */
    private var isCarrierSetting = false

    companion object{
        private const val ARG_CARRIER_SETTING = "isCarrierSetting"

        fun newInstance(isCarrierSetting: Boolean) = SettingFragment().apply {
            this.isCarrierSetting = isCarrierSetting
            arguments = Bundle().apply { putBoolean(ARG_CARRIER_SETTING, isCarrierSetting) }
        }
    }

    private fun initView() {
        carrierStatus = rootView.findViewById(R.id.carrierStatus)
        toolbar = rootView.findViewById(R.id.toolbar)
        vibrationSwitchLayout = rootView.findViewById(R.id.vibrationSwitchLayout)
        updateCarrier = rootView.findViewById(R.id.updateCarrier)
        tvSettingTitle = rootView.findViewById(R.id.tvSettingTitle)
        tvScanTitle = rootView.findViewById(R.id.tvScanTitle)
        scanLayout = rootView.findViewById(R.id.scanLayout)
        tvCarrierTitle = rootView.findViewById(R.id.tvCarrierTitle)
    }

    override fun getLayoutResource() = R.layout.fragment_setting

    override fun initRequest() {
    }

    override fun initObserve() {
    }

    override fun init() {
        // getBoolean returns false for a missing key, so a Bundle without this entry resets the
        // flag to false.
        arguments?.let { isCarrierSetting = it.getBoolean(ARG_CARRIER_SETTING) }
        // Must come before the calls below, since they touch lateinit views that are only assigned
        // here.
        initView()
        initVibrationSwitch()
        initSettingView()
        // The binding status is read only here in init, so a change made elsewhere appears when
        // init runs again.
        if (SharedPreferenceUtils.carrierStatus) {
            carrierStatus.text = "完成綁定"
            carrierStatus.setTextColor(Color.BLACK)
        } else {
            carrierStatus.text = "未綁定"
            carrierStatus.setTextColor(Color.RED)
        }
        toolbar.setNavigationOnClickListener {
            this.requireActivity().onBackPressed()
        }
        vibrationSwitchLayout.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                // Flips the layout's activated state, for example from false to true, and saves
                // the new state as the vibration setting. initVibrationSwitch then re-reads the
                // stored value and moves the knob to END.
                v?.isActivated = !(v?.isActivated ?: false)
                SharedPreferenceUtils.vibration = v?.isActivated ?: false
                initVibrationSwitch()
            }
        })
        updateCarrier.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                // Reuses a CarrierLoginFragment already registered under its class-name tag or
                // creates a new one; the back-stack entry lets Back return to this screen.
                parentFragmentManager.beginTransaction().let {
                    val tag = CarrierLoginFragment::class.java.name
                    val fragment = parentFragmentManager.findFragmentByTag(tag)
                        ?: CarrierLoginFragment.newInstance()
                    it.replace(R.id.settingContainer, fragment, tag)
                        .addToBackStack(this@SettingFragment.javaClass.name)
                        .commit()
                }
            }
        })
    }

    /**
     * Reads the stored value: true puts the knob at Gravity.END and marks the layout activated,
     * while false puts it at START and clears the activated state.
     */
    internal fun initVibrationSwitch() {
        val vibration = SharedPreferenceUtils.vibration
        vibrationSwitchLayout.gravity = if (vibration) Gravity.END else Gravity.START
        vibrationSwitchLayout.isActivated = vibration
    }

    private fun initSettingView() {
        // The layout changes only for the carrier-setting variant; otherwise the title and the
        // sections keep their layout defaults.
        if (isCarrierSetting){
            rootView.apply {
                tvSettingTitle.text = getString(R.string.carrier_setting)
                tvScanTitle.visibility = View.GONE
                scanLayout.visibility = View.GONE
                tvCarrierTitle.visibility = View.GONE
            }
        }
    }

}
