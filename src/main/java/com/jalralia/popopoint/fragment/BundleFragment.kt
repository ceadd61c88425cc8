/*
 * A screen that only inflates fragment_bundle, with empty setup, observe and request hooks.
 */
package com.jalralia.popopoint.fragment

import com.jalralia.popopoint.R

class BundleFragment : BaseFragment() {

    companion object {

        fun newInstance() = BundleFragment()
    }

    override fun getLayoutResource(): Int = R.layout.fragment_bundle

    override fun init() {
    }

    override fun initRequest() {
    }

    override fun initObserve() {
    }
}
