/*
 * Shows the last tutorial page, which offers two ways on. btnBindingNow leads to the carrier login
 * screen and tvApplyCarrier opens the carrier application web page, both through the hosting
 * CarrierBindingTutorialFragment. Each path first sets
 * SharedPreferenceUtils.firstBindingCarrierFlag to false, so the flag is cleared whichever choice
 * the user makes.
 */
package com.jalralia.popopoint.fragment.tutorial

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.jalralia.popopoint.R
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.SharedPreferenceUtils

class CarrierBindingTutorial3Fragment : BaseFragment() {

    companion object {
        fun newInstance(): CarrierBindingTutorial3Fragment {
            return CarrierBindingTutorial3Fragment()
        }
    }

    override fun init() {

        rootView.findViewById<AppCompatButton>(R.id.btnBindingNow)
            .setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
                override fun onClick(v: View) {
                    super.onClick(v)

                    // The flag is cleared before navCarrierLoginFragment runs, because that call
                    // replaces the host and so removes this page as well.
                    SharedPreferenceUtils.firstBindingCarrierFlag = false

                    // The host is the fragment whose child manager holds this page.
                    val curFragment =
                        requireParentFragment()
                    (curFragment as CarrierBindingTutorialFragment).navCarrierLoginFragment()
                }
            })

        rootView.findViewById<TextView>(R.id.tvApplyCarrier)
            .setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
                override fun onClick(v: View) {
                    super.onClick(v)

                    // The flag is cleared on this path as well. Here the next screen is a separate
                    // activity, so the tutorial is not removed.
                    SharedPreferenceUtils.firstBindingCarrierFlag = false

                    // As on the login path, this cast needs the parent fragment to be a
                    // CarrierBindingTutorialFragment.
                    val curFragment =
                        requireParentFragment()
                    (curFragment as CarrierBindingTutorialFragment).navWebViewApplyCarrier()
                }
            })
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_carrier_binding_tutorial3
    }

    override fun initRequest() {

    }

    override fun initObserve() {

    }
}
