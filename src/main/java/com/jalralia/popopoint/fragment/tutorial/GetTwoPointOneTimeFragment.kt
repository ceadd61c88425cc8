/*
 * Shows how to earn both kinds of points at once and, when set up, writes its heading into the
 * toolbar of the enclosing PointHelperDetailFragment.
 */
package com.jalralia.popopoint.fragment.tutorial

import android.widget.TextView
import com.jalralia.popopoint.R
import com.jalralia.popopoint.fragment.BaseFragment

class GetTwoPointOneTimeFragment : BaseFragment() {

    companion object {
        fun newInstance(): GetTwoPointOneTimeFragment {
            return GetTwoPointOneTimeFragment()
        }
    }

    override fun init() {
        // This cast fails unless the parent fragment is a PointHelperDetailFragment.
        val title = (parentFragment as PointHelperDetailFragment).rootView
        title.findViewById<TextView>(R.id.tvToolbarTitle).text =
            "如何同時累積波波點和品牌點？"
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_get_two_point_one_time
    }

    override fun initRequest() {

    }

    override fun initObserve() {
    }
}
