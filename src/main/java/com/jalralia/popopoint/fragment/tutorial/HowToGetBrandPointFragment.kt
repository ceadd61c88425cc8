/*
 * Explains how to earn brand points and has a button that opens the page on earning both kinds of
 * points at once.
 */
package com.jalralia.popopoint.fragment.tutorial

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.jalralia.popopoint.R
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.utils.OnClickListenerWrapper

class HowToGetBrandPointFragment : BaseFragment() {

    companion object {
        fun newInstance(): HowToGetBrandPointFragment {
            return HowToGetBrandPointFragment()
        }
    }

    override fun init() {
        rootView.findViewById<AppCompatButton>(R.id.btnGetTwoPointOneTime)
            .setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
                override fun onClick(v: View) {
                    super.onClick(v)

                    val newInstance = GetTwoPointOneTimeFragment.newInstance()
                    // This replaces the current page in pointHelperContainer of the manager that
                    // holds it and records the step on the back stack under this class name, so
                    // Back returns here. The new page casts its parent to
                    // PointHelperDetailFragment, so that manager must belong to one.
                    parentFragmentManager.beginTransaction()
                        .replace(
                            R.id.pointHelperContainer,
                            newInstance,
                            newInstance.javaClass.name
                        )
                        .addToBackStack(this@HowToGetBrandPointFragment.javaClass.name)
                        .commit()
                }
            })
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_how_to_get_brand_point
    }

    override fun initRequest() {

    }

    override fun initObserve() {

    }
}
