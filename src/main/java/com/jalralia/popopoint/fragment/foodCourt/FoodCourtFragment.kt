/*
 * Builds the food court home screen by filling one vertical container at runtime from the view
 * model's fetch flow. It adds an optional banner carousel, then restaurant sections shown as
 * carousels or horizontal lists, with a region strip placed at an index the response supplies.
 * init binds the views and wires a display-only search box, the map button and the district
 * picker, and initRequest collects the fetch and rebuilds the container on each emission. Taps on
 * banners, restaurants, "more" links and regions are traced, then open ContentActivity with a
 * "type" extra that picks the page. The selected district reaches the view model both from
 * initDistrict at start and from the picker later.
 */
package com.jalralia.popopoint.fragment.foodCourt

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalralia.popopoint.R
import com.jalralia.popopoint.activity.ContentActivity
import com.jalralia.popopoint.activity.RestaurantMapActivity
import com.jalralia.popopoint.adapter.foodCourt.FoodCourtBannerAdapter
import com.jalralia.popopoint.adapter.foodCourt.FoodCourtLargeSectionAdapter
import com.jalralia.popopoint.adapter.foodCourt.FoodCourtMediumSectionAdapter
import com.jalralia.popopoint.adapter.foodCourt.RegionAdapter
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.model.BannerType
import com.jalralia.popopoint.model.foodCourt.Region
import com.jalralia.popopoint.model.foodCourt.Restaurant
import com.jalralia.popopoint.model.foodCourt.RestaurantBanner
import com.jalralia.popopoint.model.foodCourt.Section
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.viewModel.FoodCourtViewModel
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job

import org.koin.androidx.viewmodel.ext.android.viewModel

class FoodCourtFragment : BaseFragment() {

    private lateinit var mockSearchView: SearchView
    private lateinit var foodCourtToolbarSearch: View
    private lateinit var foodCourtToolbarMap: View
    /**
     * Injected through Koin and scoped to this fragment; the district search button reads its
     * districtID at click time, not at setup.
     */
    private val foodCourtViewModel by viewModel<FoodCourtViewModel>()
    /**
     * Holds the fetch coroutine from initRequest so onDestroy can cancel it; it stays null if no
     * request was started.
     */
    private var job: Job? = null
    private lateinit var foodCourtContainer: LinearLayout
    private lateinit var foodCourtLocationText: TextView
    private lateinit var foodCourtLocation: LinearLayout

    companion object {
        fun newInstance(): FoodCourtFragment {
            return FoodCourtFragment()
        }
    }

    /**
     * All fields set here are lateinit, so this must run before any listener or collector touches
     * them, or access throws UninitializedPropertyAccessException.
     */
    private fun initView() {
        mockSearchView = rootView.findViewById(R.id.mockSearchView)
        foodCourtToolbarSearch = rootView.findViewById(R.id.foodCourtToolbarSearch)
        foodCourtToolbarMap = rootView.findViewById(R.id.foodCourtToolbarMap)
        foodCourtContainer = rootView.findViewById(R.id.foodCourtContainer)
        foodCourtLocationText = rootView.findViewById(R.id.foodCourtLocationText)
        foodCourtLocation = rootView.findViewById(R.id.foodCourtLocation)
    }

    /**
     * initView comes first because the listener and district setup below read the lateinit views
     * it assigns.
     */
    override fun init() {
        initView()

        // The close button, text field and submit button are all switched off, so the search view
        // cannot take input; searching only starts through the toolbar click listener below.
        mockSearchView.findViewById<ImageView>(R.id.search_close_btn).isEnabled = false
        val searchTextView: SearchView.SearchAutoComplete = mockSearchView.findViewById(R.id.search_src_text)
        searchTextView.isEnabled = false
        mockSearchView.isSubmitButtonEnabled = false

        foodCourtToolbarSearch.setOnClickListener {
            navRestaurantSearchFragment(foodCourtViewModel.districtID)
        }
        foodCourtToolbarMap.setOnClickListener {
            navRestaurantMapSearch()
        }

        initDistrict()
        initLocationBar()
    }

    override fun initObserve() {

    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_food_court
    }

    override fun initRequest() {
        // Launched in lifecycleScope so the collection ends with the fragment's lifecycle, and
        // kept in job for an explicit cancel.
        job = lifecycleScope.launch {
            foodCourtViewModel.fetchFoodCourt()
                .onStart {
                    showLoading()
                }
                .catch {
                    // On failure the loading indicator is hidden here, because the collect block
                    // that normally hides it never runs.
                    hideLoading()
                    Util.apiErrorHandle(requireContext(), it) { title, content ->
                        showDialog(title, content)
                    }
                }
                .collect {
                    // Each emission clears the container first, so a repeated emission replaces
                    // the screen instead of stacking duplicate sections.
                    foodCourtContainer.removeAllViews()

                    appendBannerSection(it.banners)

                    // region_index inserts the region strip just before the section at that index;
                    // for example, with index 1 and three sections the order is banner, section 0,
                    // regions, section 1, section 2. If the index matches no section, no region
                    // strip is added.
                    it.sections.forEachIndexed { index, section ->
                        if (index == it.region_index)
                            appendRegion(it.regions)

                        when {
                            // Only the exact type "large" gets the carousel layout; every other
                            // value, including unknown ones, falls back to the medium list.
                            section.type == "large" -> appendLargeSection(section = section)
                            else -> appendMediumSection(section = section)
                        }
                    }

                    hideLoading()
                }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The safe call covers the case where initRequest never assigned a job.
        job?.cancel()
    }

    private fun appendBannerSection(list: List<RestaurantBanner>) {
        // An empty list adds no view at all, so the screen then starts directly with the sections.
        if (list.isEmpty()) return

        val bannerView = View.inflate(requireContext(), R.layout.layout_food_court_banner, null)
        val banner = bannerView.findViewById<Banner<RestaurantBanner, FoodCourtBannerAdapter>>(R.id.foodCourtBanner)

        // The lifecycle observer binds the carousel to the fragment's view lifecycle rather than
        // to the fragment itself.
        banner
            .addBannerLifecycleObserver(viewLifecycleOwner)
            .setAdapter(FoodCourtBannerAdapter(list))
            .setIndicator(CircleIndicator(requireContext()))
            .setOnBannerListener { b, _ ->
                traceEvent(
                    TraceTool.Event.BANNER_AD_CLICKED,
                    TraceTool.EventContent.BannerAdClicked(
                        BannerType.RESTAURANT.value,
                        (b as RestaurantBanner).restaurantId
                    )
                )

                // The listener hands back untyped data, so it is cast to RestaurantBanner to read
                // the restaurant ID passed as the "ID" extra.
                requireContext().startActivity(Intent(requireContext(), ContentActivity::class.java).also { intent ->
                    intent.putExtra("type", "PAGE_RESTAURANT")
                    intent.putExtra("ID", (b as RestaurantBanner).restaurantId)
                })
            }

        foodCourtContainer.addView(bannerView)
    }

    private fun appendLargeSection(section: Section) {
        // Sections with no restaurants are skipped entirely, title and "more" link included.
        if (section.restaurants.isEmpty()) return

        val largeSectionView = View.inflate(requireContext(), R.layout.layout_food_court_large_section, null)
        val largeSectionTitle = largeSectionView.findViewById<TextView>(R.id.tvLargeSectionTitle)
        val largeSectionMore = largeSectionView.findViewById<TextView>(R.id.tvLargeSectionMore)
        val largeSectionBanner = largeSectionView.findViewById<Banner<Restaurant, FoodCourtLargeSectionAdapter>>(R.id.largeSectionBanner)

        largeSectionTitle.text = section.title
        // The "more" link sends the section's title and search_text, which
        // navRestaurantListFragment turns into the list page's brand name and single tag.
        largeSectionMore.setOnClickListener {
            traceEvent(TraceTool.Event.FOOD_TICKET_CATEGORY_CLICKED, TraceTool.EventContent.FoodTicketCategoryClicked(section.title))
            navRestaurantListFragment(section.title, section.search_text)
        }
        // The restaurants are shuffled on each emission, so their order differs every time the
        // screen is rebuilt.
        largeSectionBanner
            .addBannerLifecycleObserver(viewLifecycleOwner)
            .setAdapter(FoodCourtLargeSectionAdapter(section.restaurants.shuffled()))
            .setBannerGalleryEffect(10, 10)
            .setOnBannerListener { data, _ ->
                traceEvent(TraceTool.Event.GENERAL_LIST, TraceTool.EventContent.None)
                requireContext().startActivity(Intent(requireContext(), ContentActivity::class.java).also {
                    it.putExtra("type", "PAGE_RESTAURANT")
                    it.putExtra("ID", (data as Restaurant).id)
                })
            }

        foodCourtContainer.addView(largeSectionView)
    }

    private fun appendMediumSection(section: Section) {
        if (section.restaurants.isEmpty()) return

        val mediumSectionView = View.inflate(requireContext(), R.layout.layout_food_court_medium_section, null)
        val mediumSectionTitle = mediumSectionView.findViewById<TextView>(R.id.tvMediumSectionTitle)
        val mediumSectionMore = mediumSectionView.findViewById<TextView>(R.id.tvMediumSectionMore)
        val mediumSectionRecyclerView = mediumSectionView.findViewById<RecyclerView>(R.id.rvMediumFood)

        mediumSectionTitle.text = section.title
        mediumSectionMore.setOnClickListener {
            traceEvent(TraceTool.Event.FOOD_TICKET_CATEGORY_CLICKED, TraceTool.EventContent.FoodTicketCategoryClicked(section.title))
            navRestaurantListFragment(section.title, section.search_text)
        }

        // The adapter is attached before update so the shuffled list is bound to a RecyclerView
        // that already has this adapter.
        FoodCourtMediumSectionAdapter().also { adapter ->
            mediumSectionRecyclerView.adapter = adapter
            adapter.update(section.restaurants.shuffled())
            adapter.setOnClickListener {
                traceEvent(TraceTool.Event.GENERAL_LIST, TraceTool.EventContent.None)
                requireContext().startActivity(Intent(requireContext(), ContentActivity::class.java).also { intent ->
                    intent.putExtra("type", "PAGE_RESTAURANT")
                    // Here the click callback receives the restaurant directly, so no cast is
                    // needed, unlike the banner listeners.
                    intent.putExtra("ID", it.id)
                })
            }
        }

        foodCourtContainer.addView(mediumSectionView)
    }

    private fun appendRegion(list: List<Region>) {
        if (list.isEmpty()) return

        // Built in code rather than inflated; the horizontal layout manager makes the regions
        // scroll sideways.
        val regionRecyclerView = RecyclerView(requireContext())
        regionRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Padding is 16dp at the sides and 33dp on top, with no bottom padding, converted to
        // pixels through Util.dip.
        regionRecyclerView.setPadding(
            Util.dip(requireContext(), 16),
            Util.dip(requireContext(), 33),
            Util.dip(requireContext(), 16),
            0
        )
        // Turning off clipping lets items scroll through the side padding instead of being cut off
        // at its edge.
        regionRecyclerView.clipToPadding = false

        val adapter = RegionAdapter()
        adapter.update(list.shuffled())
        // Every region opens the list page under the same fixed title, with only the region's
        // searchText differing.
        adapter.setOnRegionClickListener {
            navRestaurantListFragment("所有商家", it.searchText)
        }

        regionRecyclerView.adapter = adapter
        foodCourtContainer.addView(regionRecyclerView)
    }

    private fun navRestaurantListFragment(brandName: String, tags: String) {
        startActivity(Intent(requireContext(), ContentActivity::class.java).also {
            it.putExtra("type", "PAGE_RESTAURANT_LIST")
            it.putExtra("brand_name", brandName)
            // The single tags string is wrapped in a one-element list because the extra is sent as
            // a string array list.
            it.putStringArrayListExtra("tags", arrayListOf(tags))
        })
    }

    /**
     * districtID may be null before a district is chosen; searchText defaults to empty, which the
     * toolbar button relies on.
     */
    private fun navRestaurantSearchFragment(districtID: String?, searchText: String = "") {
        startActivity(Intent(requireContext(), ContentActivity::class.java).also {
            it.putExtra("type", "PAGE_RESTAURANT_SEARCH")
            it.putExtra("districtID", districtID)
            it.putExtra("text", searchText)
        })
    }

    private fun navRestaurantMapSearch() {
        startActivity(Intent(rootView.context, RestaurantMapActivity::class.java).also {
            // The map screen always opens with an empty search keyword.
            it.putExtra("SEARCH_KEY_WORD", "")
        })
    }

    private fun initLocationBar() {
        // One picker instance is created at setup and shown again on each tap, so its confirm
        // callback is registered only once.
        val districtSelectFragment = DistrictSelectFragment()
        districtSelectFragment.setConfirmCallback(object : DistrictSelectFragment.ConfirmCallback {
            // The label and the view model are updated together, keeping the shown district and
            // the one used for searches in step.
            override fun onConfirm(location: String, districtID: String) {
                foodCourtLocationText.text = location

                traceEvent(TraceTool.Event.RESTAURANT_DISTRICT, TraceTool.EventContent.None)
                foodCourtViewModel.setSelectedDistrict(districtID)
            }
        })

        foodCourtLocation.setOnClickListener {
            districtSelectFragment.show(requireActivity().supportFragmentManager, "")
        }
    }

    private fun initDistrict() {
        // Runs once the lifecycle reaches at least CREATED, reading only the first value of each
        // flow.
        lifecycleScope.launchWhenCreated {
            val city = foodCourtViewModel.getCity().first()
            // A missing city falls back to an empty name for the district lookup.
            val district = foodCourtViewModel.getDistrict(city?.name ?: "").first()

            // The selected district is set from a second first-value read of the same district
            // lookup.
            foodCourtViewModel.setSelectedDistrict(foodCourtViewModel.getDistrict(city?.name ?: "").first().ID)

            foodCourtLocationText.text = "${city?.name} ${district?.name}"
        }
    }
}
