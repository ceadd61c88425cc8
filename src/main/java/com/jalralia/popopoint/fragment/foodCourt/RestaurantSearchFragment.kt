/*
 * Lets the user search restaurants in one district and shows the results in a list. Typing only
 * updates searchText; submitting hides the suggestions, stores the text as history, logs a trace
 * event and asks FoodCourtViewModel to search. Results come back through the searchResult LiveData
 * and are handed to the adapter together with the selected filter tab. Focusing the field rebuilds
 * a suggestion list from stored history plus a hot-keyword entry, and picking a suggestion submits
 * it. Tabs, the filter sheet, the map icon and restaurant taps all work from the view model's last
 * search or the current text.
 */
package com.jalralia.popopoint.fragment.foodCourt

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.jalralia.popopoint.R
import com.jalralia.popopoint.activity.RestaurantMapActivity
import com.jalralia.popopoint.adapter.foodCourt.RestaurantAdapter
import com.jalralia.popopoint.adapter.foodCourt.RestaurantSearchSuggestionAdapter
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.model.foodCourt.Restaurant
import com.jalralia.popopoint.model.foodCourt.RestaurantSearchSuggestion
import com.jalralia.popopoint.model.foodCourt.SearchResult
import com.jalralia.popopoint.model.foodCourt.SuggestionType
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.utils.hideKeyboard
import com.jalralia.popopoint.viewModel.FoodCourtViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class RestaurantSearchFragment : BaseFragment() {
    /**
     * Koin supplies this view model, scoped to this fragment, and every search, history and filter
     * call goes through it.
     */
    private val foodCourtViewModel by viewModel<FoodCourtViewModel>()

    private lateinit var restaurantToolbar: Toolbar
    private lateinit var restaurantSearchView: SearchView
    private lateinit var searchSuggestion: RecyclerView
    private lateinit var restaurantFilterTab: TabLayout
    private lateinit var button_filter: MaterialButton
    private lateinit var map_icon: ImageView
    private lateinit var searchContent: RecyclerView
    private lateinit var restaurantAdapter: RestaurantAdapter
    private lateinit var suggestionAdapter: RestaurantSearchSuggestionAdapter

    /**
     * Holds the latest text seen, whether typed or submitted, and is sent to the map activity as
     * is.
     */
    private var searchText: String = ""

    /**
     * Passed unchanged with every search request; it stays the empty string when no district was
     * supplied.
     */
    private var district: String = ""

    /**
     * Must run before any listener or adapter setup, because the rest of init uses these lateinit
     * views.
     */
    private fun initView() {
        restaurantToolbar = rootView.findViewById(R.id.restaurantToolbar)
        restaurantSearchView = rootView.findViewById(R.id.restaurantSearchView)
        searchSuggestion = rootView.findViewById(R.id.searchSuggestion)
        restaurantFilterTab = rootView.findViewById(R.id.restaurantFilterTab)
        map_icon = rootView.findViewById(R.id.map_icon)
        button_filter = rootView.findViewById(R.id.button_filter)
        searchContent = rootView.findViewById(R.id.searchContent)
    }

    override fun getLayoutResource(): Int = R.layout.fragment_restaurant_search

    /**
     * Takes the arguments back once per instance, not in init, because searchText follows the
     * search field afterwards.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            getString(ARG_DISTRICT)?.let { district = it }
            getString(ARG_SEARCH_TEXT)?.let { searchText = it }
        }
    }

    override fun init() {
        initView()
        restaurantToolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        //訂閱事件
        restaurantSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Records each keystroke without sending a request; returning true means the change
            // needs no further handling.
            override fun onQueryTextChange(newText: String?): Boolean {
                newText?.let {
                    searchText = it
                }
                return true
            }

            // A null query returns false, so SearchView falls back to its own submit handling.
            override fun onQueryTextSubmit(query: String?): Boolean {
                query?.let {
                    // Moving focus to the suggestion list takes it off the search field, which
                    // makes the focus listener hide the list and keeps it from reopening at once.
                    searchSuggestion.requestFocus()
                    searchSuggestion.visibility = View.GONE
                    activity?.let { it2 -> it2.hideKeyboard(rootView) }
                    foodCourtViewModel.setSearchHistory(it)
                    traceEvent(TraceTool.Event.FOOD_TICKET_SEARCHED, TraceTool.EventContent.FoodTicketSearched(it))
                    //向伺服器發送搜尋
                    startSearch(it)
                    return true
                }
                return false
            }
        })
        restaurantSearchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                searchSuggestion.visibility = View.VISIBLE
                initSuggestion()
            } else
                searchSuggestion.visibility = View.GONE
        }
        // Submitting with true runs onQueryTextSubmit, so a preset text is saved to history,
        // traced and searched as if the user had entered it.
        if (searchText.isNotEmpty()) {
            restaurantSearchView.setQuery(searchText, true)
        }
        restaurantFilterTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A tab change does not send a new request; the view model re-emits the last
                // result, and the observer renders it again with the new selectedTabPosition.
                foodCourtViewModel.lastQueryResultGo()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        // Builds the suggestion list once at start; each later focus gain builds it again from
        // scratch.
        initSuggestion()
        initContentAdapter()
        map_icon.setOnClickListener {
            navRestaurantMapFragment()
        }
        button_filter.setOnClickListener {
            // The filter sheet opens only after a search has left a result in the view model;
            // until then the button does nothing.
            if (foodCourtViewModel.lastSearchResult != null)
                showBottomDialog()
        }
    }

    override fun initObserve() {
        //訂閱狀態
        foodCourtViewModel.loadingState.observe(viewLifecycleOwner) {
            // Each event yields its content once, so an event already handled or holding something
            // other than a Boolean is skipped.
            val loading = it.getContentIfNotHandled() as? Boolean ?: return@observe
            if (loading) showLoading()
            else hideLoading()
        }
        //訂閱結果
        foodCourtViewModel.searchResult.observe(viewLifecycleOwner) { event ->
            val result = event.getContentIfNotHandled() as? SearchResult ?: return@observe
            // Each entry in result.result is copied field by field into a Restaurant; this
            // observer relies on restaurantAdapter, which exists only after init has run.
            val list = result.result.map {
                Restaurant(it.id, it.image, it.title, it.point_name, it.point_ratio,
                    it.description,it.badge,it.lat,it.lng,it.popularity)
            }
            Timber.d(">>>>>>>tags = ${foodCourtViewModel.tagSet}")
            Timber.d(">>>>>>>descs = ${foodCourtViewModel.descSet}")
            restaurantAdapter.update(list,restaurantFilterTab.selectedTabPosition)
        }
    }



    private fun startSearch(text: String) {
        searchText = text
        foodCourtViewModel.foodCourtSearchByDistrict(district, text)
    }

    /**
     * A new adapter replaces the old one on every call, so stale suggestions never carry over.
     */
    private fun initSuggestion() {
        suggestionAdapter = RestaurantSearchSuggestionAdapter().apply dp@{
            searchSuggestion.adapter = this@dp
            setOnSuggestionClickListener(object : RestaurantSearchSuggestionAdapter.SearchSuggestionOnClickListener {
                override fun onClick(searchText: String) {
                    restaurantSearchView.setQuery(searchText, true)
                }

            })
        }
        // History entries come first, then one Tag entry for each non-empty hot value the flow
        // emits; if hot prints as [a, b], that entry's text is a, b.
        lifecycleScope.launch {
            val list = mutableListOf<RestaurantSearchSuggestion>()
            foodCourtViewModel.getSearchHistory().forEach {
                list.add(RestaurantSearchSuggestion(SuggestionType.History, it.search_text))
            }
            // catch shows the error and ends the flow quietly, so the list is still shown with
            // history entries only.
            foodCourtViewModel.foodCourtKeyWords().catch { e ->
                Util.apiErrorHandle(requireContext(), e, ::showDialog)
            }.collect {
                if (it.hot.isNotEmpty()) list.add(
                    RestaurantSearchSuggestion(
                        SuggestionType.Tag, it.hot.toString().removeSurrounding("[", "]")
                    )
                )
            }
            // Runs only after the keyword flow has completed, so the adapter gets the whole list
            // in one update.
            suggestionAdapter.update(list)
        }
    }

    override fun initRequest() {
    }

    private fun initContentAdapter() {
        searchContent.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        restaurantAdapter = RestaurantAdapter().apply dp@{
            searchContent.adapter = this@dp
            setOnRestaurantClickListener(object : RestaurantAdapter.OnRestaurantClickListener {
                override fun onClick(restaurant: Restaurant) {
                    navRestaurantFragment(restaurant.id)
                }
            })
        }
    }

    /**
     * The back-stack entry is named after this fragment, so going back from the detail screen
     * brings this search screen back.
     */
    private fun navRestaurantFragment(restaurantID: String) {
        val forward = RestaurantFragment.newInstance(restaurantID)
        var tag = forward.javaClass.name
        parentFragmentManager.beginTransaction()
            .replace(R.id.settingContainer, forward, tag)
            .addToBackStack(this.javaClass.name)
            .commit()

    }

    /**
     * Hides the keyboard first, because the map activity opens over this screen.
     */
    private fun navRestaurantMapFragment() {
        activity?.let {
            it.hideKeyboard(rootView)
        }
        val i = Intent(rootView.context,RestaurantMapActivity::class.java)
        // Sends the current text, which may have been typed but never submitted.
        i.putExtra("SEARCH_KEY_WORD",searchText)
        startActivity(i)
    }

    /**
     * The sheet gets the view model's description and tag sets and the last selection, so earlier
     * choices appear again. Its callback forwards distance, type and tag, any of which may be
     * null, to filterSearchResult.
     */
    private fun showBottomDialog(){
        activity?.let {
            it.supportFragmentManager?.let {fragmentManager ->
                SearchFilterBottomFragment(foodCourtViewModel.descSet,foodCourtViewModel.tagSet,foodCourtViewModel.lastFilterSelection).apply {
                    setCallBack(object :SearchFilterBottomFragment.OnFilterClickListener{
                        override fun onClick(distance: String?,type : String?,tag : String?) {
                            Timber.d(">>>>>FILTER CALLBACK distance:$distance type:$type tag:$tag")
                            foodCourtViewModel.filterSearchResult(distance,type,tag)
                        }

                    })
                    show(fragmentManager,"FILTER_DIALOG")
                }
            }
        }


    }
    companion object {
        private const val ARG_DISTRICT = "district"
        private const val ARG_SEARCH_TEXT = "searchText"

        /**
         * Values are stored straight into fields, and in the arguments for init to take back when
         * the system has recreated the fragment. A null argument leaves the empty-string default.
         */
        fun newInstance(district: String?, searchText: String?): RestaurantSearchFragment {
            // Fields are set here and again in onCreate from the same arguments, so a fragment the
            // system recreates ends up with the same values.
            return RestaurantSearchFragment().apply {
                district?.let{
                    this.district = it
                }
                searchText?.let{
                    this.searchText = it
                }
                arguments = Bundle().apply {
                    putString(ARG_DISTRICT, district)
                    putString(ARG_SEARCH_TEXT, searchText)
                }
            }
        }

        const val REQUEST_CODE_LOCATION_PERMISSION = 1
    }

}
