/*
 * Hosts the carrier-binding tutorial in a ViewPager2 and carries out the navigation its pages ask
 * for. init fills the pager once. The pages then reach this fragment through requireParentFragment
 * and call setViewPagerPosition to change page, navCarrierLoginFragment to swap in the login
 * screen, or navWebViewApplyCarrier to open the application page in ContentActivity.
 */
package com.jalralia.popopoint.fragment.tutorial

import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import com.jalralia.popopoint.R
import com.jalralia.popopoint.activity.ContentActivity
import com.jalralia.popopoint.adapter.ViewPagerAdapter
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.fragment.carrier.CarrierLoginFragment

/**
 * Hosts the tutorial pager. Its pages are held by this fragment's child manager, which they reach
 * as their parent fragment.
 */
class CarrierBindingTutorialFragment : BaseFragment() {

    companion object {
        fun newInstance(): CarrierBindingTutorialFragment {
            return CarrierBindingTutorialFragment()
        }
    }

    override fun init() {
        // The pages go to this fragment's own child manager, so they are restored and removed
        // with it.
        rootView.findViewById<ViewPager2>(R.id.carrierBindingTutorialViewPager)
            .apply {
                // The order of this list fixes the page indices: 0 is the Tutorial1 page and 1 is
                // the Tutorial3 page, which is the index Tutorial1 asks for.
                val adapter = ViewPagerAdapter(
                    childFragmentManager,
                    lifecycle,
                    listOf(
                        CarrierBindingTutorial1Fragment.newInstance(),
                        CarrierBindingTutorial3Fragment.newInstance(),
                    )
                )

                this.adapter = adapter
            }
    }

    fun setViewPagerPosition(position: Int) {
        rootView.findViewById<ViewPager2>(R.id.carrierBindingTutorialViewPager)
            .apply {
                currentItem = position
            }
    }

    fun navCarrierLoginFragment() {
        val newInstance = CarrierLoginFragment.newInstance()
        // This replaces the content of settingContainer in the manager that holds this fragment,
        // which removes the tutorial. The transaction is not added to the back stack, so Back does
        // not bring the tutorial back.
        parentFragmentManager.beginTransaction()
            .replace(R.id.settingContainer, newInstance, newInstance.javaClass.name)
            .commit()
    }

    fun navWebViewApplyCarrier() {
        val intent = Intent(requireContext(), ContentActivity::class.java)
        // The type and url extras are the only data passed to ContentActivity, and the address is
        // fixed in code.
        intent.putExtra("type", "PAGE_WEB")
        intent.putExtra("url", "https://www.einvoice.nat.gov.tw/APCONSUMER/BTC501W/")
        startActivity(intent)
    }


    override fun getLayoutResource(): Int {
        return R.layout.fragment_carrier_binding_tutorial
    }

    override fun initRequest() {

    }

    override fun initObserve() {

    }
}
