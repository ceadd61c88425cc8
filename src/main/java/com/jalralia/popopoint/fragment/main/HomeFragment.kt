/*
 * Acts as a container that, on init, places a MainFragment into homeContainer through its child
 * fragment manager, tagged with MainFragment's class name.
 */
package com.jalralia.popopoint.fragment.main

import com.jalralia.popopoint.R
import com.jalralia.popopoint.fragment.BaseFragment

class HomeFragment : BaseFragment() {

    companion object {
        fun newInstance() = HomeFragment()
    }

    override fun init() {
        navMainFragment()
    }

    private fun navMainFragment() {
        // replace swaps out any fragment already in homeContainer, so running init again does not
        // stack a second MainFragment on the first.
        childFragmentManager.beginTransaction()
            .replace(R.id.homeContainer, MainFragment.newInstance(), MainFragment::class.java.name)
            .commit()
    }

    override fun initObserve() = Unit

    override fun initRequest() = Unit

    override fun getLayoutResource() = R.layout.fragment_home
}
