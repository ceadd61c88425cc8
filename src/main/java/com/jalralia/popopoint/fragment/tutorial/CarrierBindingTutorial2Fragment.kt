/*
 * Shows one more tutorial page built from its layout alone. It sets up no listeners, makes no
 * requests and observes nothing.
 */
package com.jalralia.popopoint.fragment.tutorial

import com.jalralia.popopoint.R
import com.jalralia.popopoint.fragment.BaseFragment

class CarrierBindingTutorial2Fragment : BaseFragment() {

    companion object {
        fun newInstance(): CarrierBindingTutorial2Fragment {
            return CarrierBindingTutorial2Fragment()
        }
    }

    override fun init() {

    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_carrier_binding_tutorial2
    }

    override fun initRequest() {

    }

    override fun initObserve() {

    }
}
