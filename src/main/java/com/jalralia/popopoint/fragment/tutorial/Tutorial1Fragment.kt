/*
 * First tutorial page. Its next button moves the parent TutorialFragment's pager to position 1.
 * Its end button jumps straight to position 3, the same position Tutorial3Fragment's next button
 * targets. Each init() run also records an instruction-screen-viewed event for page "1".
 */
package com.jalralia.popopoint.fragment.tutorial

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.jalralia.popopoint.R
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.OnClickListenerWrapper

class Tutorial1Fragment : BaseFragment() {


    override fun getLayoutResource(): Int {
        return R.layout.fragment_tutorial1
    }

    override fun initRequest() {

    }

    override fun init() {
        rootView.findViewById<AppCompatButton>(R.id.btnNext).setOnClickListener(object : OnClickListenerWrapper(requireContext()){
            override fun onClick(v: View) {
                super.onClick(v)
                // The host is the TutorialFragment whose child manager holds this page.
                val tutorial = requireParentFragment() as TutorialFragment
                tutorial.setViewPagerPosition(1)
            }
        })
        rootView.findViewById<TextView>(R.id.btnEnd).setOnClickListener(object : OnClickListenerWrapper(requireContext()){
            override fun onClick(v: View) {
                super.onClick(v)
                // Both casts throw if this fragment has no parent or the parent is not a
                // TutorialFragment, so this page works only inside that host.
                val tutorial = requireParentFragment() as TutorialFragment
                tutorial.setViewPagerPosition(3)
            }
        })
        // This is sent on every init() call, so the event repeats each time init() runs again.
        traceEvent(
            TraceTool.Event.INSTRUCTION_SCREEN_VIEWED,
            TraceTool.EventContent.InstructionScreenViewed(
                "1",
                Tutorial1Fragment::class.java.name
            )
        )
    }


    override fun initObserve() {

    }

    companion object {
        fun newInstance() = Tutorial1Fragment()
    }


}
