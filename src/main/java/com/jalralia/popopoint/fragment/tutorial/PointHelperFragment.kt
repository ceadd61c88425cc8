/*
 * Presents a swipeable banner of three point types, with a description text and a button that both
 * follow the selected page. init must run initView first, because the listeners and banner setup
 * use the lateinit views it fills. Page changes update a separate indicator, the button label and
 * the HTML description. The two buttons open PointHelperDetailFragment with a type string,
 * swapping it into the parent's settingContainer.
 */
package com.jalralia.popopoint.fragment.tutorial

import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar

import com.jalralia.popopoint.R
import com.jalralia.popopoint.adapter.ImageBannerAdapter
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.fragment.tutorial.PointHelperDetailFragment.Companion.TYPE_GET_BRAND
import com.jalralia.popopoint.fragment.tutorial.PointHelperDetailFragment.Companion.TYPE_GET_POPO
import com.jalralia.popopoint.fragment.tutorial.PointHelperDetailFragment.Companion.TYPE_GET_TWO_POINT
import com.jalralia.popopoint.fragment.tutorial.PointHelperDetailFragment.Companion.TYPE_RESTAURANT
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import com.youth.banner.util.BannerUtils

class PointHelperFragment :BaseFragment() {

    private lateinit var toolbar:Toolbar
    private lateinit var btnPointDetail:AppCompatButton
    /**
     * Not private, unlike the other views, so code outside this class can reach the banner once
     * init has run.
     */
    lateinit var banner: Banner<Int, ImageBannerAdapter>
    private lateinit var btnGetTwoPointOneTime:AppCompatButton
    private lateinit var indicator:CircleIndicator
    private lateinit var tvPointDescription:TextView

    private fun initView(){
        toolbar = rootView.findViewById(R.id.toolbar)
        btnPointDetail = rootView.findViewById(R.id.btnPointDetail)
        banner = rootView.findViewById(R.id.banner)
        btnGetTwoPointOneTime = rootView.findViewById(R.id.btnGetTwoPointOneTime)
        indicator = rootView.findViewById(R.id.indicator)
        tvPointDescription = rootView.findViewById(R.id.tvPointDescription)
    }

    override fun init() {
        initView()
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        // Fills the description for the first image, popo, before any page change has been
        // reported.
        popoDescription()
        btnPointDetail.setOnClickListener(object : OnClickListenerWrapper(requireContext()){
            override fun onClick(v: View) {
                super.onClick(v)
                // currentItem is read at click time: 1 opens TYPE_GET_POPO, 2 opens
                // TYPE_GET_BRAND, and any other value, for example 0 or 3, falls through to
                // TYPE_RESTAURANT.
                if(banner.currentItem == 1){
                    navPointHelperDetailFragment(TYPE_GET_POPO)
                }else{
                    if(banner.currentItem == 2){
                        navPointHelperDetailFragment(TYPE_GET_BRAND)
                    }else{
                        navPointHelperDetailFragment(TYPE_RESTAURANT)
                    }
                }
            }
        })
        btnGetTwoPointOneTime.setOnClickListener(object : OnClickListenerWrapper(requireContext()){
            override fun onClick(v: View) {
                super.onClick(v)
                navPointHelperDetailFragment(TYPE_GET_TWO_POINT)
            }
        })
        // The adapter holds three drawables in the order popo, brand, restaurant, so realCount is
        // 3. The banner's own indicator gets transparent colors for both states, which hides its
        // dots, and automatic paging is turned off.
        banner.addBannerLifecycleObserver(viewLifecycleOwner)
            .setAdapter(ImageBannerAdapter(listOf(R.drawable.bg_point_helper_popo, R.drawable.bg_point_helper_brand, R.drawable.bg_point_helper_restaurant)))
            .setIndicator(CircleIndicator(requireContext()))
            .setIndicatorSelectedColor(Color.TRANSPARENT)
            .setIndicatorNormalColor(Color.TRANSPARENT)
            .isAutoLoop(false)
        // Colors the separate indicator view and sizes it to realCount, giving one dot per image.
        indicator.indicatorConfig.setSelectedColor(Color.parseColor("#ed9d31")).setNormalColor(Color.parseColor("#ffc97b")).indicatorSize = banner.realCount
        banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
            override fun onPageSelected(position: Int) {
                // Converts currentItem into an index within 0 to realCount minus 1 for the
                // indicator, allowing for whether the banner loops infinitely.
                val realPosition = BannerUtils.getRealPosition(
                    banner.isInfiniteLoop,
                    banner.currentItem,
                    banner.realCount
                )
                indicator.onPageChanged(
                    banner.realCount,
                    realPosition
                )
                // Label and description follow the raw position argument; a position outside 0 to
                // 2 leaves both unchanged.
                when(position){
                    0 ->{
                        btnPointDetail.text = "我想累積波波點"
                        popoDescription()
                    }
                    1 ->{
                        btnPointDetail.text = "我想累積品牌點"
                        brandDescription()
                    }
                    2 ->{
                        btnPointDetail.text = "我想累積餐廳點"
                        restaurantDescription()
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    private fun brandDescription(){
        // Flag 0 is FROM_HTML_MODE_LEGACY; this two-argument fromHtml needs API 24 or later, as do
        // the two helpers below.
        tvPointDescription.text = Html.fromHtml(getString(R.string.point_helper_brand), 0)
    }
    private fun popoDescription(){
        tvPointDescription.text = Html.fromHtml(getString(R.string.point_helper_popo), 0)
    }
    private fun restaurantDescription(){
        tvPointDescription.text = Html.fromHtml(getString(R.string.point_helper_restaurant), 0)
    }

    /**
     * Uses the parent fragment manager, so the host of this fragment must contain a view with id
     * settingContainer; the transaction goes on the back stack under this class's name.
     */
    fun navPointHelperDetailFragment(type:String){
        val fragment = PointHelperDetailFragment.newInstance(type)
        parentFragmentManager.beginTransaction()
            .replace(R.id.settingContainer,fragment,fragment::class.java.name)
            .addToBackStack(this::class.java.name)
            .commit()
    }

    override fun getLayoutResource() = R.layout.fragment_point_helper


    override fun initRequest() {

    }

    override fun initObserve() {

    }
    companion object{
        fun newInstance(): PointHelperFragment {
            return PointHelperFragment()
        }
    }
}
