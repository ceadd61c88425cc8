/*
 * Shows a two-column grid of brands from the list cached in SharedPreferenceUtils, and opens
 * ContentActivity for a tapped brand. initRequest fetches brands only when that cache is empty,
 * and the observer in initObserve writes the result back to the cache and the adapter. Search
 * text, tab changes and onResume each rebuild the adapter's list from the same cache, each with
 * its own filter. The adapter is created in init but attached to the RecyclerView only in a posted
 * runnable.
 */
package com.jalralia.popopoint.fragment.main

import android.content.Intent

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.activity.BaseActivity
import com.jalralia.popopoint.activity.ContentActivity
import com.jalralia.popopoint.adapter.ItemDecoration
import com.jalralia.popopoint.adapter.MapAdapter
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.model.Brand
import com.jalralia.popopoint.model.Brands
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.viewModel.StoreViewModel

import org.koin.android.ext.android.inject

class BrandMapFragment : BaseFragment() {

    private val viewModel: StoreViewModel by inject()
    private lateinit var adapter: MapAdapter

    private lateinit var searchView: SearchView
    private lateinit var tabLayout: TabLayout
    private lateinit var islandRV: RecyclerView

    companion object {
        fun newInstance() = BrandMapFragment()
    }

    /**
     * Needs init to have run first, since adapter is lateinit; only brands with is_online set are
     * shown here.
     */
    override fun onResume() {
        super.onResume()
        SharedPreferenceUtils.brands.let { brands ->
            adapter.update(
                brands.filter { it.is_online }.toMutableList()
            )
        }
    }

    private fun initView() {
        searchView = rootView.findViewById(R.id.searchView)
        tabLayout = rootView.findViewById(R.id.tabLayout)
        islandRV = rootView.findViewById(R.id.islandRV)
    }

    override fun init() {
        initView()
        adapter = MapAdapter()
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Matches all cached brands, online or not, with a case-sensitive contains; a null
                // query becomes an empty string, which every name contains, so the full list
                // returns.
                SharedPreferenceUtils.brands.filter { it.name.contains(newText ?: "") }.also {
                    adapter.update(it.toMutableList())
                }
                // Returning false in both callbacks leaves the SearchView's default handling in
                // place.
                return false
            }
        })
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> {
                        // All
                        adapter.update(mutableListOf())
                        adapter.update(SharedPreferenceUtils.brands.toMutableList())
                    }
                    1 -> {
                        // Tab 1 only empties the list.
                        adapter.update(mutableListOf())
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })

        // The click listener, adapter attachment, spacing decoration and layout manager are all
        // set in a runnable posted to rootView, so they run after init returns; updates made
        // before then are held by the adapter until it is attached.
        rootView.post {
            adapter.setOnIslandClickListener(object : MapAdapter.OnIslandClickListener {
                override fun onClick(brand: Brand) {
                    val intent = Intent(requireContext(), ContentActivity::class.java).also {
                        it.putExtra("type", "PAGE_BRAND")
                        it.putExtra("brand", brand)

                    }
                    requireActivity().startActivity(intent)
                }
            })
            islandRV.setAdapter(adapter)
            islandRV.addItemDecoration(ItemDecoration(18))
            islandRV.setLayoutManager(
                GridLayoutManager(
                    requireContext(),
                    2,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            )

        }
    }

    override fun initObserve() {
        viewModel.getBrands().observe(viewLifecycleOwner) { event ->
            (requireActivity() as BaseActivity).hideLoading()
            when (val result = event.getContentIfNotHandled() ?: return@observe) {
                is Resource.Success -> {
                    (result.value as Brands).let {
                        // The fetched list replaces the cache and is shown unfiltered, unlike the
                        // online-only list from onResume.
                        SharedPreferenceUtils.brands = it.brands
                        adapter.update(it.brands.toMutableList())
                    }
                }
                is Resource.Failure -> errorHandler(result)
            }
        }
    }

    override fun initRequest() {
        // When the cache already has brands, no loading indicator is shown and no request is made.
        SharedPreferenceUtils.brands.takeIf { it.isEmpty() }?.let {
            (requireActivity() as BaseActivity).showLoading()
            viewModel.fetchBrands()
        }
    }

    override fun getLayoutResource() = R.layout.fragment_map

}
