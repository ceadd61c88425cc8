/*
 * Serves ViewPager2 pages from a fixed list of fragments that is built ahead of time, so the page
 * count always equals the list size.
 */
package com.jalralia.popopoint.fragment.foodCourt

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class RestaurantInfoMenuAdapter(val fm: FragmentManager, lifeCycle: Lifecycle, val list: List<Fragment>) : FragmentStateAdapter(fm, lifeCycle) {


    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Returns the stored instance rather than a new one, and the position must lie in 0 until
     * list.size.
     */
    override fun createFragment(position: Int): Fragment {
        return list[position]
    }
}
