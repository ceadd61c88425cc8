/*
 * Shows the first page of the carrier-binding tutorial, where btnNext and tvBindingNow do the same
 * thing: ask the hosting CarrierBindingTutorialFragment to move its pager to index 1.
 */
package com.jalralia.popopoint.fragment.tutorial

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.jalralia.popopoint.R
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.utils.OnClickListenerWrapper

class CarrierBindingTutorial1Fragment : BaseFragment() {

    companion object {
        fun newInstance(): CarrierBindingTutorial1Fragment {
            return CarrierBindingTutorial1Fragment()
        }
    }

    override fun init() {

        // Index 1 is the second entry in the host's adapter list, the Tutorial3 page, so this
        // button goes straight to the binding choices.
        rootView.findViewById<AppCompatButton>(R.id.btnNext)
            .setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
                override fun onClick(v: View) {
                    super.onClick(v)

                    // The host is the fragment whose child manager holds this page.
                    val curFragment =
                        requireParentFragment()
                    (curFragment as CarrierBindingTutorialFragment).setViewPagerPosition(1)
                }
            })

        rootView.findViewById<TextView>(R.id.tvBindingNow)
            .setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
                override fun onClick(v: View) {
                    super.onClick(v)

                    // This jump is the same as the one btnNext makes. requireParentFragment throws
                    // when this page has no parent fragment, and the cast throws when that parent
                    // is of any other type.
                    val curFragment =
                        requireParentFragment()
                    (curFragment as CarrierBindingTutorialFragment).setViewPagerPosition(1)
                }
            })
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_carrier_binding_tutorial1
    }

    override fun initRequest() {

    }

    override fun initObserve() {

    }
}
