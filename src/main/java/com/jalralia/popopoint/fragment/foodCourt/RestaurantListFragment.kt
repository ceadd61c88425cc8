/*
 * Lists restaurants either for one brand or for a set of tags, using a FoodCourtViewModel shared
 * through Koin with the host activity. init reads brandId and brandName from the arguments, binds
 * the views and wires the adapter, toolbar, tabs and filter button. initRequest then starts a
 * brand search when brandId is non-empty, or a tag search otherwise, so it relies on init having
 * read the arguments first. initObserve turns each unconsumed searchResult event into Restaurant
 * items for the adapter, and filter choices from the bottom sheet go back to the view model.
 */
package com.jalralia.popopoint.fragment.foodCourt

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.jalralia.popopoint.R
import com.jalralia.popopoint.adapter.foodCourt.RestaurantAdapter
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.model.foodCourt.Restaurant
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.viewModel.FoodCourtViewModel

import kotlinx.coroutines.Job

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import timber.log.Timber

class RestaurantListFragment : BaseFragment() {

    /**
     * Scoped to the activity, so the search results, tag and description sets and filter selection
     * read here are the same instance other fragments of that activity see.
     */
    private val foodCourtViewModel: FoodCourtViewModel by sharedViewModel()
    private var job: Job? = null
    private lateinit var toolbar: Toolbar
    private lateinit var toolbar_tittle: TextView
    private lateinit var button_list_filter: MaterialButton
    private lateinit var restaurantListFilterTab: TabLayout
    private lateinit var rvRestaurants: RecyclerView
    private lateinit var restaurantAdapter: RestaurantAdapter

    companion object {

        private const val ARG_BRAND_ID = "brandId"
        private const val ARG_BRAND_NAME = "brandName"

        /**
         * The fields are set directly and also copied into the arguments Bundle, because after the
         * system recreates the fragment only the arguments survive, and init re-reads them from
         * there.
         */
        fun newInstance(brandId: String, brandName: String) =
            RestaurantListFragment().apply {
                this.brandId = brandId
                this.brandName = brandName
                arguments = Bundle().apply {
                    putString(ARG_BRAND_ID, brandId)
                    putString(ARG_BRAND_NAME, brandName)
                }
            }
    }

    private var brandId = ""
    private var brandName = ""

    private fun initView() {
        rvRestaurants = rootView.findViewById(R.id.rvRestaurants)
        toolbar_tittle = rootView.findViewById(R.id.toolbar_tittle)
        toolbar = rootView.findViewById(R.id.toolbar)
        restaurantListFilterTab = rootView.findViewById(R.id.restaurantListFilterTab)
        button_list_filter = rootView.findViewById(R.id.button_list_filter)
    }

    override fun init() {
        arguments?.run {
            // A missing key keeps the empty-string default, which later makes initRequest take the
            // tag search path.
            getString(ARG_BRAND_ID)?.let { brandId = it }
            getString(ARG_BRAND_NAME)?.let { brandName = it }
        }
        initView()
        // Created after initView because the adapter is attached to rvRestaurants, which must
        // already be bound.
        restaurantAdapter = RestaurantAdapter().also {
            rvRestaurants.adapter = it
            it.setOnRestaurantClickListener(object : RestaurantAdapter.OnRestaurantClickListener{
                override fun onClick(restaurant: Restaurant) {
                    traceEvent(TraceTool.Event.RESTAURANT_BROWSEDETAIL, TraceTool.EventContent.None)//Restaurant browse detail
                    navRestaurantFragment(restaurant.id)
                }
            })
        }
        toolbar_tittle.text = brandName
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        restaurantListFilterTab.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The searchResult observer passes selectedTabPosition along with the list, so a
                // result delivered after this call is rendered for the newly selected tab.
                foodCourtViewModel.lastQueryResultGo()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

        button_list_filter.setOnClickListener {
            // Until a search result exists, lastSearchResult is null and the button does nothing.
            foodCourtViewModel.lastSearchResult?.apply {
                // show filter
                showBottomDialog()
            }
        }
        traceEvent(TraceTool.Event.RESTAURANT_BROWSELIST, TraceTool.EventContent.None)//Restaurant browse list

    }

    override fun initObserve() {
        foodCourtViewModel.loadingState.observe(
            viewLifecycleOwner,
            Observer { event ->
                val isLoading = event.getContentIfNotHandled() ?: return@Observer
                if (isLoading) showLoading() else hideLoading()
            }
        )
        foodCourtViewModel.searchResult.observe(
            viewLifecycleOwner,
            Observer { event ->
                val searchResult = event.getContentIfNotHandled() ?: return@Observer
                // Copies each API result into a Restaurant, renaming the snake_case point_name and
                // point_ratio to pointName and pointRatio.
                val list = searchResult.result.map { result ->
                    Restaurant(
                        id = result.id,
                        image = result.image,
                        title = result.title,
                        pointName = result.point_name,
                        pointRatio = result.point_ratio,
                        description = result.description,
                        badge = result.badge,
                        lat = result.lat,
                        lng = result.lng,
                        popularity = result.popularity
                    )
                }
                Timber.d(">>>>>>>tags = ${foodCourtViewModel.tagSet}")
                Timber.d(">>>>>>>descs = ${foodCourtViewModel.descSet}")
                // The tab position goes with the list; the adapter decides how that position
                // affects display.
                restaurantAdapter.update(list,
                    restaurantListFilterTab.selectedTabPosition)

            }
        )
    }

    override fun initRequest() {
        // An empty brandId selects the tag search, and a missing "tags" argument becomes an empty
        // list rather than null.
        if (brandId.isNotEmpty()) {
            foodCourtViewModel.foodCourtSearchBrandWithViewModel(brandId)
        } else {
            foodCourtViewModel.foodCourtSearchByTagsWithViewModel(arguments?.getStringArrayList("tags")?.toList()?: listOf())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        job?.cancel()
    }


    override fun getLayoutResource(): Int {
        return R.layout.fragment_restaurant_list
    }

    private fun navRestaurantFragment(restaurantID: String) {
        val restaurantFragment = RestaurantFragment.newInstance(restaurantID)
        // Replaces this fragment in settingContainer and adds the transaction to the back stack,
        // so the toolbar's back action returns to this list.
        parentFragmentManager
            .beginTransaction()
            .replace(
                R.id.settingContainer,
                restaurantFragment,
                restaurantFragment.javaClass.name
            )
            .addToBackStack(javaClass.name)
            .commit()
    }
    private fun showBottomDialog() {
        // Uses the activity's fragment manager; when the fragment has no activity, nothing is
        // shown.
        activity?.supportFragmentManager?.let {
            // The dialog is built from the view model's current description and tag sets and its
            // lastFilterSelection, so it opens with the choices last made.
            val dialog = SearchFilterBottomFragment(
                foodCourtViewModel.descSet,
                foodCourtViewModel.tagSet,
                foodCourtViewModel.lastFilterSelection
            ).apply {
                setCallBack(object: SearchFilterBottomFragment.OnFilterClickListener{
                    override fun onClick(distance: String?, type: String?, tag: String?) {
                        Timber.d(">>>>>FILTER CALLBACK distance:$distance type:$type tag:$tag")
                        // The distance, type and tag values may each be null and are passed to
                        // filterSearchResult unchanged.
                        foodCourtViewModel.filterSearchResult(distance, type, tag)
                    }

                })
            }
            dialog.show(it, "FILTER_DIALOG")
        }
    }

}
