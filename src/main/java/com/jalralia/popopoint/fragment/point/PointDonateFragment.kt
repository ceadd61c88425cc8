/*
 * Shows a static point-donation screen whose only behavior is the back icon in the title bar,
 * which passes control to the activity's back handling, while the observe and request hooks stay
 * empty.
 */
package com.jalralia.popopoint.fragment.point

import android.view.View
import android.widget.ImageView
import com.jalralia.popopoint.R
import com.jalralia.popopoint.component.SettingTitleView
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.utils.OnClickListenerWrapper

class PointDonateFragment : BaseFragment() {
    companion object {
        fun newInstance() = PointDonateFragment()
    }

    override fun init() {
        // The back icon is looked up inside the SettingTitleView rather than from the fragment
        // root, so it must sit within that view's hierarchy.
        rootView.findViewById<SettingTitleView>(R.id.titleLayout)
            .findViewById<ImageView>(R.id.settingBackIcon)
            .setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
                override fun onClick(v: View) {
                    super.onClick(v)
                    requireActivity().onBackPressed()
                }
            })
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_point_donate
    }

    override fun initObserve() {

    }

    override fun initRequest() {

    }
}
