/*
 * Shows the redemption result: the entered amount, the ticket's point value as a negative
 * discount, and the amount left after subtracting it. The coupon and amount arrive through
 * newInstance, and init restores them from the arguments. The Complete button finishes the host
 * activity instead of returning to earlier fragments.
 */
package com.jalralia.popopoint.fragment.offline

import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import com.jalralia.popopoint.R
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.model.Coupon

class OffLineRedeemSuccessFragment : BaseFragment() {

    companion object {
        private const val ARG_COUPON = "coupon"
        private const val ARG_ORIGIN_PRICE = "originPrice"

        /**
         * Fields are set directly, and kept in the arguments for init to take back when the system
         * has recreated the fragment, so originPrice stays 0 unless it is passed here.
         */
        fun newInstance(coupon: Coupon, originPrice: Int) = OffLineRedeemSuccessFragment().apply {
            this.coupon = coupon
            this.originPrice = originPrice
            arguments = Bundle().apply {
                putParcelable(ARG_COUPON, coupon)
                putInt(ARG_ORIGIN_PRICE, originPrice)
            }
        }
    }

    private lateinit var coupon: Coupon
    private var originPrice: Int = 0

    private lateinit var tvOriginPrice: TextView
    private lateinit var tvDiscountPrice: TextView
    private lateinit var tvFinalAmount: TextView
    private lateinit var btnComplete: Button

    override fun getLayoutResource(): Int = R.layout.fragment_off_line_redeem_success

    override fun initObserve() {
    }

    override fun initRequest() {
    }

    /**
     * The body is empty and activityBackPressed is never called, so a back press does nothing on
     * this page.
     */
    override fun onBackPressed(activityBackPressed: () -> Unit) {

    }

    private fun initView() {
        tvOriginPrice = rootView.findViewById(R.id.tvOriginPrice)
        tvDiscountPrice = rootView.findViewById(R.id.tvDiscountPrice)
        tvFinalAmount = rootView.findViewById(R.id.tvFinalAmount)
        btnComplete = rootView.findViewById(R.id.btnComplete)
    }

    override fun init() {
        arguments?.run {
            getParcelable<Coupon>(ARG_COUPON)?.let { coupon = it }
            // getInt returns 0 when the key is absent.
            originPrice = getInt(ARG_ORIGIN_PRICE)
        }
        initView()

        tvOriginPrice.text = originPrice.toString()
        tvDiscountPrice.text = "-" + (coupon.ticket?.point ?: 0).toString()
        // A null ticket or point counts as 0. An amount of 500 with 100 points shows 400, and 50
        // with 100 points shows -50.
        tvFinalAmount.text = (originPrice - (coupon.ticket?.point ?: 0)).toString()


        btnComplete.setOnClickListener {
            // This closes the whole activity, not just this fragment.
            requireActivity().finish()
        }
    }
}
