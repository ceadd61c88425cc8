/*
 * Plays a Lottie animation, then shows a button and a text view that each close the host activity
 * with a different result code. init() must run first: it calls initView() to bind the three
 * lateinit views, then wires the animation-end listener and both click handlers. Reading any of
 * these views before that throws.
 */
package com.jalralia.popopoint.fragment.tutorial

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.airbnb.lottie.LottieAnimationView
import com.jalralia.popopoint.R
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.utils.OnClickListenerWrapper

class ReceiveRewardFragment : BaseFragment() {

    private lateinit var lottieAnimation: LottieAnimationView
    lateinit var btnLeadShop: AppCompatButton
    lateinit var tvLeadPoint: TextView

    override fun getLayoutResource(): Int {
        return R.layout.fragment_receive_reward
    }

    private fun initView() {
        lottieAnimation = rootView.findViewById(R.id.lottieAnimation)
        btnLeadShop = rootView.findViewById(R.id.btnLeadShop)
        tvLeadPoint = rootView.findViewById(R.id.tvLeadPoint)
    }

    override fun initRequest() {

    }

    override fun init() {
        initView()
        // The end listener is attached from inside the update callback, so it is registered only
        // after the animation delivers a frame. When the animation ends, both controls are set to
        // VISIBLE.
        lottieAnimation.addAnimatorUpdateListener(){
            it.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    btnLeadShop.visibility = View.VISIBLE
                    tvLeadPoint.visibility = View.VISIBLE
                }
            })
        }
        btnLeadShop.setOnClickListener(object : OnClickListenerWrapper(requireContext()){
            override fun onClick(v: View) {
                super.onClick(v)
                val intent = Intent()
                // Result code 1 goes back with an empty Intent, so the caller can tell the two
                // exits apart only by the code.
                requireActivity().setResult(1, intent)
                requireActivity().finish()
            }
        })

        tvLeadPoint.setOnClickListener(object : OnClickListenerWrapper(requireContext()){
            override fun onClick(v: View) {
                super.onClick(v)
                val intent = Intent()
                // Result code 3 marks the text-view exit, against 1 for the button.
                requireActivity().setResult(3, intent)
                requireActivity().finish()
            }
        })
    }


    override fun initObserve() {
    }

    /**
     * Left empty, so the activityBackPressed callback passed in is never invoked here.
     */
    override fun onBackPressed(activityBackPressed: () -> Unit) {

    }

    companion object {
        fun newInstance() = ReceiveRewardFragment()
    }

}
