/*
 * Shows a four-page swipeable tutorial: init binds the pager and its indicator from rootView,
 * fills the pager with the tutorial fragments and links the indicator to it. Callers can then jump
 * to a page or swap the login screen in.
 */
package com.jalralia.popopoint.fragment.tutorial

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jalralia.popopoint.R
import com.jalralia.popopoint.adapter.ViewPagerAdapter
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.fragment.auth.LoginFragment

/**
 * A simple [Fragment] subclass.
 * Use the [TutorialFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class TutorialFragment : BaseFragment() {

    private lateinit var tutorialViewPager: ViewPager2

    private lateinit var indicator: TabLayout

    private fun initView() {
        tutorialViewPager = rootView.findViewById(R.id.tutorialViewPager)
        indicator = rootView.findViewById(R.id.indicator)
    }

    override fun init() {
        // Must run first, because the lateinit views are read on the next lines and would throw if
        // still unbound.
        initView()
        tutorialViewPager.adapter = ViewPagerAdapter(
            childFragmentManager,
            lifecycle, getFragments()
        )
        // The empty tab callback leaves every tab unlabeled, so the TabLayout serves as a page
        // indicator; attach keeps the selected tab and the pager position in sync.
        TabLayoutMediator(indicator, tutorialViewPager) { _, _ -> }.attach()
    }

    override fun initObserve() {

    }

    private fun getFragments(): List<BaseFragment> {
        return listOf(
            Tutorial1Fragment.newInstance(),
            Tutorial2Fragment.newInstance(),
            Tutorial3Fragment.newInstance(),
            Tutorial4Fragment.newInstance()
        )
    }

    /**
     * Throws if called before init has bound the pager.
     */
    fun setViewPagerPosition(position: Int) {
        tutorialViewPager.currentItem = position
    }

    fun navLoginFragment() {
        val fragment = LoginFragment.newInstance()

        // Replaces whatever fills login_frame in the parent's manager without adding to the back
        // stack, so Back does not return to the tutorial.
        parentFragmentManager.beginTransaction()
            .replace(R.id.login_frame, fragment, fragment.javaClass.name)
            .commit()
    }

    override fun initRequest() {

    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_tutorial
    }

    companion object {
        fun newInstance() = TutorialFragment()
    }
}
