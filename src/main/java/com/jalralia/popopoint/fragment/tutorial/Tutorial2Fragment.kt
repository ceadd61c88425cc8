/*
 * Second tutorial page. Its next button moves the parent TutorialFragment's pager to position 2,
 * and each init() run records an instruction-screen-viewed event for page "2".
 */
package com.jalralia.popopoint.fragment.tutorial

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.jalralia.popopoint.R
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.OnClickListenerWrapper

class Tutorial2Fragment : BaseFragment() {

    override fun getLayoutResource(): Int {
        return R.layout.fragment_tutorial2
    }

    override fun initRequest() {

    }

    override fun init() {
        rootView.findViewById<AppCompatButton>(R.id.btnNext).setOnClickListener(object : OnClickListenerWrapper(requireContext()){
            override fun onClick(v: View) {
                super.onClick(v)
                // The host is the TutorialFragment whose child manager holds this page.
                val tutorial = requireParentFragment() as TutorialFragment
                // The cast above throws if there is no parent or the parent is not a
                // TutorialFragment.
                tutorial.setViewPagerPosition(2)
            }
        })
        // The page label "2" and this class's name are sent together with the event, once per
        // init() call.
        traceEvent(
            TraceTool.Event.INSTRUCTION_SCREEN_VIEWED,
            TraceTool.EventContent.InstructionScreenViewed(
                "2",
                Tutorial2Fragment::class.java.name
            )
        )
    }


    override fun initObserve() {

    }

    companion object {
        fun newInstance() = Tutorial2Fragment()
    }


}
