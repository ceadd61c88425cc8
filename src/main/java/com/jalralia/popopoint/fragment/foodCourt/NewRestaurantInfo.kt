/*
 * Shows a restaurant brand's information page: it fetches branch data for a brand ID through
 * FoodCourtViewModel, reveals the website, online shop and menu rows that have a URL, and fills a
 * vertical list of branches. The brand ID arrives through newInstance, is restored from the
 * arguments in init, and is then read by initRequest to start the fetch. The fetch runs as a
 * lifecycle-scoped Job that onDestroy cancels. Dial and navigate taps in the branch list only send
 * trace events from here.
 */
package com.jalralia.popopoint.fragment.foodCourt

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalralia.popopoint.R
import com.jalralia.popopoint.adapter.foodCourt.BranchInfoAdapter
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.model.foodCourt.BranchInfo
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.viewModel.FoodCourtViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class NewRestaurantInfo : BaseFragment() {
    private lateinit var imgInfoOfficial: LinearLayout
    private lateinit var imgInfoShop: LinearLayout
    private lateinit var imgInfoMenu: LinearLayout
    private lateinit var rvInfoBranchContact: RecyclerView
    private var brandID: String = ""
    private val foodCourtViewModel: FoodCourtViewModel by viewModel()
    private var foodCourtJob: Job? = null
    private var adapter: BranchInfoAdapter? = null
    companion object {
        private const val ARG_BRAND_ID = "brandID"

        /**
         * Stores the ID in both the field and the arguments Bundle, because the system rebuilds a
         * recreated fragment with only its arguments and the field would fall back to "".
         */
        fun newInstance(brandID: String): NewRestaurantInfo =
            NewRestaurantInfo().also {
                it.brandID = brandID
                it.arguments = Bundle().apply { putString(ARG_BRAND_ID, brandID) }
            }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_restaurant_information
    private fun initView() {
        imgInfoOfficial = rootView.findViewById(R.id.img_info_official)
        imgInfoShop = rootView.findViewById(R.id.img_info_shop)
        imgInfoMenu = rootView.findViewById(R.id.img_info_menu)
        rvInfoBranchContact = rootView.findViewById(R.id.rv_info_branch_contact)
    }
    override fun init() {
        // If the argument is missing, brandID keeps its current value, which is "" on a recreated
        // instance.
        arguments?.getString(ARG_BRAND_ID)?.let { brandID = it }
        Timber.d(">>>>>>>>>>>>>>>>>>>>>> $brandID")
        initView()
    }

    override fun initRequest() {
        // The Job is kept so that onDestroy can cancel the collection.
        foodCourtJob = lifecycleScope.launchWhenCreated {
            // Errors from the flow go to Util.apiErrorHandle with showDialog as the callback, so
            // the user sees a dialog instead of the coroutine failing.
            foodCourtViewModel.fetchBranchRestaurant(brandID)
                .onStart {
                }
                .catch { throwable ->
                    Util.apiErrorHandle(requireContext(), throwable, ::showDialog)
                }
                .collect { response ->
                    // Only show the link entries that have a non-empty URL
                    response.official_website?.takeIf { !it.isNullOrEmpty() }?.let {
                        initRestaurantInfoItem(imgInfoOfficial, it)
                    }
                    response.eshop_url?.takeIf { !it.isNullOrEmpty() }?.let {
                        initRestaurantInfoItem(imgInfoShop, it)
                    }
                    response.menu_url?.takeIf { !it.isNullOrEmpty() }?.let {
                        initRestaurantInfoItem(imgInfoMenu, it)
                    }
                    // This runs on every emission, and each call builds a fresh adapter for the
                    // list.
                    initList(response.branches, response.brand_name)
                }
        }
    }

    override fun initObserve() {

    }

    /**
     * A row starts being shown only once it has a URL, and tapping it opens that URL with an
     * ACTION_VIEW intent.
     */
    private fun initRestaurantInfoItem(view: View,item : String) {
        view.visibility = View.VISIBLE
        view.setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(item)
                }
                startActivity(intent)
            } catch (e: Exception) {
                // Failures such as having no app that can handle the URL are logged instead of
                // crashing the fragment.
                Timber.e(e.stackTrace.toString())
            }
        }
    }

    private fun initList(list: List<BranchInfo>, brandName: String) {
        // Any adapter from an earlier emission is replaced here, not updated.
        adapter = BranchInfoAdapter()
        rvInfoBranchContact.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        rvInfoBranchContact.adapter = adapter
        adapter?.setBrandName(brandName)
        // Tapping a branch's phone only records a BRAND_DIAL trace event from this fragment.
        adapter?.setDialPhoneListener(object : BranchInfoAdapter.OnItemClickListener {
            override fun onClick() {
                traceEvent(
                    TraceTool.Event.BRAND_DIAL,
                    TraceTool.EventContent.None
                )
            }
        })
        adapter?.setNavMapListener(object : BranchInfoAdapter.OnItemClickListener {
            override fun onClick() {
                traceEvent(
                    TraceTool.Event.BRAND_NAVIGATE,
                    TraceTool.EventContent.None
                )
            }
        })
        // Expand the first branch by default
        if (list.isNotEmpty()) {
            // This changes the first BranchInfo object from the response before it is handed to
            // the adapter.
            list[0].is_expanded = true
        }
        adapter?.update(list)
    }

    override fun onDestroy() {
        // The fetch is cancelled before the base class tears down, so no collection outlives the
        // fragment.
        foodCourtJob?.cancel()
        super.onDestroy()
    }
}
