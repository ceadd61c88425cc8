/*
 * Serves a fixed list of fragments to a ViewPager2, one page per entry, returning the stored
 * instance at each position.
 */
package com.jalralia.popopoint.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerAdapter(val fm: FragmentManager, lifeCycle: Lifecycle, val list: List<Fragment>) : FragmentStateAdapter(fm, lifeCycle) {

    override fun getItemCount() = list.size

    override fun createFragment(position: Int): Fragment = list[position]
}
