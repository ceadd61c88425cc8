/*
 * Shows up to six brand point cards, one per Point passed in, and reports which card the user
 * picks. newInstance stores each Point in the arguments bundle under its list index, and init
 * reads the points back by the same index, so only the first six points get a card. Tapping a card
 * selects it, clears the other cards and forwards that card's points and brand id to the
 * registered listener. Resuming selects the first card.
 */
package com.jalralia.popopoint.fragment.brand

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jalralia.popopoint.R
import com.jalralia.popopoint.component.BrandPointView
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.model.Point
import com.jalralia.popopoint.utils.OnClickListenerWrapper

class BrandPointFragment : BaseFragment() {
    private lateinit var brand1: BrandPointView
    private lateinit var brand2: BrandPointView
    private lateinit var brand3: BrandPointView
    private lateinit var brand4: BrandPointView
    private lateinit var brand5: BrandPointView
    private lateinit var brand6: BrandPointView
    /**
     * While this is null, taps still change the selection but nothing is reported.
     */
    var onViewClickListenerImp: OnViewClickListener? = null
    lateinit var views : List<BrandPointView>


    private fun initView() {
        brand1 = rootView.findViewById(R.id.brand1)
        brand2 = rootView.findViewById(R.id.brand2)
        brand3 = rootView.findViewById(R.id.brand3)
        brand4 = rootView.findViewById(R.id.brand4)
        brand5 = rootView.findViewById(R.id.brand5)
        brand6 = rootView.findViewById(R.id.brand6)
    }


    override fun getLayoutResource() = R.layout.fragment_brand_point
    override fun onResume() {
        super.onResume()
        views = listOf(brand1, brand2, brand3, brand4, brand5, brand6)
        // Selects the first card on each resume, whether or not a point was bound to it.
        views.first().onClick(null)
    }

    override fun onPause() {
        super.onPause()
        // Passes the whole list, including the first card itself.
        views.first().clearOthersFocus(views)
    }

    override fun initObserve() {

    }

    override fun initRequest() {

    }

    override fun init() {
        initView()
        views = listOf(brand1, brand2, brand3, brand4, brand5, brand6)
        // Card i pairs with bundle key i.toString() written in newInstance, so a list of three
        // points fills brand1 to brand3.
        views.forEachIndexed { index, view ->
            arguments?.let { bundle ->
                bundle.getParcelable<Point>(index.toString())?.let { point ->
                    view.visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.brandName).text = point.brand_name + "點"
                    view.findViewById<TextView>(R.id.brandPoint).text = point.confirmed_point
                    view.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
                        override fun onClick(v: View) {
                            super.onClick(v)
                            view.onClick(null)
                            // The list minus the tapped card leaves only the other five cards to
                            // clear.
                            view.clearOthersFocus(views.minus(view))
                            // Confirmed, unconfirmed and brand id map in order to pointCanUsed,
                            // pointConfirming and brandId.
                            onViewClickListenerImp?.onClick(point.confirmed_point, point.unconfirmed_point, point.brand_id)
                        }
                    })
                }
            }
        }

    }

    fun setOnViewClickListener(onViewClickListener: OnViewClickListener){
            this.onViewClickListenerImp = onViewClickListener
    }

    interface OnViewClickListener {
        fun onClick(pointCanUsed:String,pointConfirming:String,brandId:String)
    }

    companion object {
        fun newInstance(list: List<Point>): BrandPointFragment {
            val brandPointFragment = BrandPointFragment()
            val args = Bundle()
            // Keys are "0", "1", and so on, matching the lookups in init.
            list.forEachIndexed { index, key ->
                args.putParcelable(index.toString(), key)
            }
            brandPointFragment.arguments = args
            return brandPointFragment
        }
    }
}
