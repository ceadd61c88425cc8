/*
 * Shows a fixed restaurant-point tutorial layout; every lifecycle hook is empty, so the fragment
 * only inflates its layout resource, and newInstance builds it without arguments.
 */
package com.jalralia.popopoint.fragment.tutorial

import com.jalralia.popopoint.R
import com.jalralia.popopoint.fragment.BaseFragment

class HowToGetRestaurantPointFragment :BaseFragment(){
    override fun init() {

    }

    override fun getLayoutResource() = R.layout.fragment_how_to_get_restaurant_point

    override fun initRequest() {
    }

    override fun initObserve() {
    }

    companion object{
        fun newInstance(): HowToGetRestaurantPointFragment {
            return HowToGetRestaurantPointFragment()
        }
    }
}
