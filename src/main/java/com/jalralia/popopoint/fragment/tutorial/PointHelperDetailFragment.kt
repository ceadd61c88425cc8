/*
 * Hosts one tutorial page chosen by a type string, under a toolbar whose title matches that page.
 * The type comes from newInstance, which stores it in both a field and the arguments bundle. init
 * reads the bundle back, finds the views and wires the back button to the activity. It then places
 * the matching tutorial fragment into pointHelperContainer through the child fragment manager. The
 * when over the four TYPE_ constants is the only place that links a type to its title and content.
 */
package com.jalralia.popopoint.fragment.tutorial

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.jalralia.popopoint.R
import com.jalralia.popopoint.fragment.BaseFragment

class PointHelperDetailFragment :BaseFragment(){

    private lateinit var toolbar:Toolbar
    private lateinit var tvToolbarTitle:TextView
    /**
     * Stays empty if neither newInstance nor the arguments supply a type; then no branch of the
     * when matches, the title is not set and the container gets no child.
     */
    private var type:String = ""

    private fun initView(){
        toolbar = rootView.findViewById(R.id.toolbar)
        tvToolbarTitle = rootView.findViewById(R.id.tvToolbarTitle)
    }

    override fun init() {
        // Arguments win over the field, so a value set through newInstance survives recreation; a
        // missing argument leaves the field as it was.
        arguments?.getString(ARG_TYPE)?.let { type = it }
        initView()
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        when(type){
            TYPE_RESTAURANT ->{
                tvToolbarTitle.text = "如何累積餐廳點？"
                val fragment = HowToGetRestaurantPointFragment.newInstance()
                // Each branch does the same replace, tagging the child with its class name and
                // adding the step to the child manager's back stack under this class's name.
                childFragmentManager.beginTransaction()
                    .replace(R.id.pointHelperContainer,fragment,fragment::class.java.name)
                    .addToBackStack(this::class.java.name)
                    .commit()
            }
            TYPE_GET_TWO_POINT ->{
                tvToolbarTitle.text = "如何同時累積波波點和品牌點？"
                val fragment = GetTwoPointOneTimeFragment.newInstance()
                childFragmentManager.beginTransaction()
                    .replace(R.id.pointHelperContainer,fragment,fragment::class.java.name)
                    .addToBackStack(this::class.java.name)
                    .commit()
            }
            TYPE_GET_POPO ->{
                tvToolbarTitle.text = "如何累計波波點？"
                val fragment = HowToGetPoPoPointFragment.newInstance()
                childFragmentManager.beginTransaction()
                    .replace(R.id.pointHelperContainer,fragment,fragment::class.java.name)
                    .addToBackStack(this::class.java.name)
                    .commit()
            }
            TYPE_GET_BRAND ->{
                tvToolbarTitle.text = "如何累計品牌點？"
                val fragment = HowToGetBrandPointFragment.newInstance()
                childFragmentManager.beginTransaction()
                    .replace(R.id.pointHelperContainer,fragment,fragment::class.java.name)
                    .addToBackStack(this::class.java.name)
                    .commit()
            }
        }
    }

    override fun getLayoutResource() = R.layout.fragment_point_helper_detail

    override fun initRequest() {

    }

    override fun initObserve() {

    }

    companion object{
        const val TYPE_RESTAURANT = "TYPE_RESTAURANT"
        const val TYPE_GET_TWO_POINT = "TYPE_GET_TWO_POINT"
        const val TYPE_GET_POPO = "TYPE_GET_POPO"
        const val TYPE_GET_BRAND = "TYPE_GET_BRAND"
        private const val ARG_TYPE = "type"

        /**
         * The type is kept in a plain field, and in the arguments for init to take back when the
         * system has recreated the fragment. It should be one of the TYPE_ constants above.
         */
        fun newInstance(type:String): PointHelperDetailFragment {
            val fragment = PointHelperDetailFragment()
            fragment.type  = type
            fragment.arguments = Bundle().apply { putString(ARG_TYPE, type) }
            return fragment
        }
    }
}
